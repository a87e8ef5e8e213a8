package unnamed;

import java.util.logging.Level;

/**
 * One log statement of a {@link TaggedLogger}: its level, an optional cause and the site it is
 * logged from. {@link #log} writes it through {@link Logger} at the matching priority.
 */
public final class LogStatement {
    private final String tag;
    private final Level level;
    private Throwable cause;
    private String site;

    LogStatement(String tag, Level level) {
        this.tag = tag;
        this.level = level;
    }

    /** Every level is written, so every statement is loggable. */
    public boolean isLoggable() {
        return true;
    }

    public LogStatement withCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    /** Same as {@link #withCause}. */
    public LogStatement a(Throwable cause) {
        return withCause(cause);
    }

    public LogStatement withInjectedLogSite(String className, String methodName, int line,
            String fileName) {
        this.site = methodName + "(" + fileName + ":" + line + ") ";
        return this;
    }

    /** Same as {@link #withInjectedLogSite}. */
    public LogStatement a(String className, String methodName, int line, String fileName) {
        return withInjectedLogSite(className, methodName, line, fileName);
    }

    public void log(String fmt, Object... args) {
        String message = site == null ? fmt : site + fmt;
        int value = level.intValue();
        if (value >= Level.SEVERE.intValue()) {
            Logger.error(tag, cause, message, args);
        } else if (value >= Level.WARNING.intValue()) {
            Logger.warn(tag, cause, message, args);
        } else if (value >= Level.INFO.intValue()) {
            Logger.i(tag, cause, message, args);
        } else {
            Logger.debug(tag, cause, message, args);
        }
    }

    /** Same as {@link #log}. */
    public void a(String fmt, Object... args) {
        log(fmt, args);
    }
}
