package unnamed;

/** Module-level logger tagged "Superpacks-FP". */
public final class FingerprintLogger {
  /**
   * Shared logger; use this constant rather than creating another with the same tag.
   */
  public static final TaggedLogger log = TaggedLogger.create("Superpacks-FP");
}
