package unnamed;

/**
 * Progress of a pack fetch: bytes done, bytes in all, and the width of the bar that shows it.
 */
public abstract class FetchProgress {
    /** The bar width every progress reading uses. */
    static final int BAR_WIDTH = 80;

    public abstract long getValue();

    public abstract long getTotal();

    public abstract int getWidth();

    public static FetchProgress of(long current, long total) {
        return new Progress(current, total, BAR_WIDTH);
    }

    /** The part done, from 0 to 1; -1 when the total is unknown. */
    public float fraction() {
        return getTotal() > 0 && getValue() >= 0 ? (float) getValue() / getTotal() : -1F;
    }

    /** The bar in brackets. */
    public String render() {
        return "[" + renderFull() + "]";
    }

    /** A bar of {@link #getWidth} characters, '#' for the part done; '?' throughout when unknown. */
    protected String renderFull() {
        float fraction = fraction();
        StringBuilder bar = new StringBuilder();
        int done = fraction < 0 ? 0 : Math.round(Math.min(fraction, 1F) * getWidth());
        for (int i = 0; i < getWidth(); i++) {
            bar.append(fraction < 0 ? '?' : i < done ? '#' : '.');
        }
        return bar.toString();
    }
}
