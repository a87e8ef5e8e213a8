package unnamed;

import java.util.logging.Level;

/**
 * A logger that writes under one tag through {@link Logger}. Each call starts a statement at a
 * level; the statement takes a cause and a log site, and logs its formatted message.
 */
public final class TaggedLogger {
    private final String tag;

    private TaggedLogger(String tag) {
        this.tag = tag;
    }

    public static TaggedLogger create(String tag) {
        return new TaggedLogger(tag);
    }

    /** Starts a statement at {@code level}. */
    public LogStatement at(Level level) {
        return new LogStatement(tag, level);
    }

    /** Same as {@link #at}. */
    public LogStatement a(Level level) {
        return at(level);
    }
}
