package unnamed;

import com.google.common.flogger.FluentLogger;

/** Module-level logger, named after this class. */
public final class ExperimentLogger {
  /**
   * Shared logger; its name separates these messages from the other module loggers.
   */
  public static final FluentLogger log = FluentLogger.forEnclosingClass();
}
