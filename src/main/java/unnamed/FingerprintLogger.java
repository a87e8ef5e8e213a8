package unnamed;

import com.google.common.flogger.FluentLogger;

/** Module-level logger, named after this class. */
public final class FingerprintLogger {
  /**
   * Shared logger; use this constant rather than creating another with the same name.
   */
  public static final FluentLogger log = FluentLogger.forEnclosingClass();
}
