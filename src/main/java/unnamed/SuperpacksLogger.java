/*
 * Holds a shared Flogger logger named after this class.
 */
package unnamed;

import com.google.common.flogger.FluentLogger;

/** Module-level logger for Superpacks. */
public final class SuperpacksLogger {
  public static final FluentLogger log = FluentLogger.forEnclosingClass();
}
