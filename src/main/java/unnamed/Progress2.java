package unnamed;

/**
 * Progress of a pack fetch: bytes done, bytes in all, and the width of the bar that shows it.
 */
public abstract class Progress2 {
    /** The bar width every progress reading uses. */
    static final int BAR_WIDTH = 80;

    public abstract long getValue();

    public abstract long getTotal();

    public abstract int getWidth();

    public static Progress2 of(long current, long total) {
        return new Progress(current, total, BAR_WIDTH);
    }
}
