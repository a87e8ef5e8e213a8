package unnamed;

import android.util.Log;
import android.util.TimingLogger;

/**
 * Tagged logging for the framework. Each level takes a message, a format with its arguments, a
 * tag first, and a Throwable before the format; the callers use several names for each level.
 */
public final class Logger {
    public static final String LOG_TAG = "AndroidIME";

    private Logger() {
    }

    // ---- debug ----
    public static void debug() {
        print(Log.DEBUG, LOG_TAG, null, null);
    }

    public static void debug(String fmt, Object... args) {
        print(Log.DEBUG, LOG_TAG, null, format(fmt, args));
    }

    public static void debug(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, null, format(fmt, args));
    }

    public static void debug(Throwable th, String fmt, Object... args) {
        print(Log.DEBUG, LOG_TAG, th, format(fmt, args));
    }

    public static void debug(String tag, Throwable th, String fmt, Object... args) {
        print(Log.DEBUG, tag, th, format(fmt, args));
    }

    public static void d(String fmt, Object... args) {
        debug(fmt, args);
    }

    public static void log(String fmt, Object... args) {
        debug(fmt, args);
    }

    public static void log(String tag, String fmt, Object... args) {
        debug(tag, fmt, args);
    }

    public static void log(Throwable th, String fmt, Object... args) {
        debug(th, fmt, args);
    }

    public static void log(String tag, Throwable th, String fmt, Object... args) {
        debug(tag, th, fmt, args);
    }

    public static void log(String msg, Throwable th) {
        print(Log.DEBUG, LOG_TAG, th, msg);
    }

    public static void i(String fmt, Object... args) {
        info(fmt, args);
    }

    public static void i(String tag, String fmt, Object... args) {
        info(tag, fmt, args);
    }

    public static void i(String tag, Throwable th, String fmt, Object... args) {
        print(Log.INFO, tag, th, format(fmt, args));
    }

    public static void e(String fmt, Object... args) {
        error(fmt, args);
    }

    public static void e(String tag, String fmt, Object... args) {
        error(tag, fmt, args);
    }

    public static void logDebug(String fmt, Object... args) {
        debug(fmt, args);
    }

    public static void debugException(Throwable th) {
        print(Log.DEBUG, LOG_TAG, th, "");
    }

    // ---- info ----
    public static void info(String fmt, Object... args) {
        print(Log.INFO, LOG_TAG, null, format(fmt, args));
    }

    public static void info(String tag, String fmt, Object... args) {
        print(Log.INFO, tag, null, format(fmt, args));
    }

    public static void logMessage(String fmt, Object... args) {
        info(fmt, args);
    }

    public static void logFormatted(String tag, String fmt, Object... args) {
        info(tag, fmt, args);
    }

    // ---- warn ----
    public static void warn(String fmt, Object... args) {
        print(Log.WARN, LOG_TAG, null, format(fmt, args));
    }

    public static void warn(String msg, Throwable th) {
        print(Log.WARN, LOG_TAG, th, msg);
    }

    public static void warn(String tag, String fmt, Object... args) {
        print(Log.WARN, tag, null, format(fmt, args));
    }

    public static void warn(Throwable th, String fmt, Object... args) {
        print(Log.WARN, LOG_TAG, th, format(fmt, args));
    }

    public static void warn(String tag, Throwable th, String fmt, Object... args) {
        print(Log.WARN, tag, th, format(fmt, args));
    }

    public static void warning(String fmt, Object... args) {
        warn(fmt, args);
    }

    public static void warning(String tag, String fmt, Object... args) {
        warn(tag, fmt, args);
    }

    public static void warning(Throwable th, String fmt, Object... args) {
        warn(th, fmt, args);
    }

    public static void warning(String tag, Throwable th, String fmt, Object... args) {
        warn(tag, th, fmt, args);
    }

    public static void w(String fmt, Object... args) {
        warn(fmt, args);
    }

    public static void w(String msg, Throwable th) {
        warn(msg, th);
    }

    public static void w(String tag, String fmt, Object... args) {
        warn(tag, fmt, args);
    }

    public static void logWarning(String fmt, Object... args) {
        warn(fmt, args);
    }

    public static void logWarning(String msg, Throwable th) {
        warn(msg, th);
    }

    public static void logWarning(String tag, String fmt, Object... args) {
        warn(tag, fmt, args);
    }

    public static void warnMessage(String tag, String fmt, Object... args) {
        warn(tag, fmt, args);
    }

    public static void warnException(String msg, Throwable th) {
        warn(msg, th);
    }

    // ---- error ----
    public static void error(String fmt, Object... args) {
        print(Log.ERROR, LOG_TAG, null, format(fmt, args));
    }

    public static void error(String msg, Throwable th) {
        print(Log.ERROR, LOG_TAG, th, msg);
    }

    public static void error(String tag, String fmt, Object... args) {
        print(Log.ERROR, tag, null, format(fmt, args));
    }

    public static void error(Throwable th, String fmt, Object... args) {
        print(Log.ERROR, LOG_TAG, th, format(fmt, args));
    }

    public static void error(String tag, Throwable th, String fmt, Object... args) {
        print(Log.ERROR, tag, th, format(fmt, args));
    }

    public static void severe(String tag, String fmt, Object... args) {
        error(tag, fmt, args);
    }

    public static void logError(String fmt, Object... args) {
        error(fmt, args);
    }

    public static void logError(String tag, String fmt, Object... args) {
        error(tag, fmt, args);
    }

    public static void logException(Throwable th) {
        print(Log.ERROR, LOG_TAG, th, "");
    }

    public static void logException(Throwable th, String fmt, Object... args) {
        error(th, fmt, args);
    }

    public static void logException(String tag, Throwable th, String fmt, Object... args) {
        error(tag, th, fmt, args);
    }

    public static void logThrowable(String tag, Throwable th, String fmt, Object... args) {
        error(tag, th, fmt, args);
    }

    public static void errorWithCause(String tag, Throwable th, String fmt, Object... args) {
        error(tag, th, fmt, args);
    }

    public static void errorWithTag(String tag, Throwable th, String fmt, Object... args) {
        error(tag, th, fmt, args);
    }

    public static void errorUntagged(String fmt, Object... args) {
        error(fmt, args);
    }

    public static void errorException(Throwable th) {
        print(Log.ERROR, LOG_TAG, th, "");
    }

    public static void errorWithException(String msg, Throwable th) {
        error(msg, th);
    }

    public static void errorFormat(Throwable th, String fmt, Object... args) {
        error(th, fmt, args);
    }

    // ---- timing ----
    public static TimingLogger createTimingLogger(String label) {
        return new TimingLogger(LOG_TAG, label);
    }

    public static TimingLogger newTimingLogger(String label) {
        return createTimingLogger(label);
    }

    private static void print(int priority, String tag, Throwable th, String msg) {
        if (tag == null) {
            tag = LOG_TAG;
        }
        String text = msg == null ? "" : msg;
        if (th != null) {
            text = text + '\n' + Log.getStackTraceString(th);
        }
        Log.println(priority, tag, text);
    }

    /** A bad format or mismatched arguments give a fallback message instead of throwing. */
    private static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return String.format("Unable to format log message: '%s' error:'%s'", fmt, e);
        }
    }
}
