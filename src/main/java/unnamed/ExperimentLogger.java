package unnamed;

/** Module-level logger tagged "Superpacks-XP". */
public final class ExperimentLogger {
  /**
   * Shared logger; its tag separates these messages from the other module loggers.
   */
  public static final TaggedLogger log = TaggedLogger.create("Superpacks-XP");
}
