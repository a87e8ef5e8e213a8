package unnamed;

/** Module-level logger for Superpacks. */
public final class SuperpacksLogger {
  /**
   * TaskRunner logs through this logger.
   */
  public static final TaggedLogger log = TaggedLogger.create("Superpacks");
}
