package unnamed;

import java.util.Arrays;

/**
 * Progress of a Pack download, with a text rendering as a bar.
 */
public abstract class PackProgress {

    /**
     * Abstraction of Download progress over a total.
     *
     * @param progress Current progress (usually bytes downloaded) out of the total.
     * @param total    Total (usually file size). A negative total means no estimate is available
     */
    public static PackProgress of(long progress, long total) {
        return new SimplePackProgress(progress, total);
    }

    /**
     * Progress in its completeness, if total or value is unknown -1 is returned.
     */
    public float fraction() {
        // Clamped to [0, 1], so progress past the total still counts as complete.
        return getTotal() < 0 || getValue() < 0 ? -1.0f : Math.max(0.0f, Math.min(1.0f, (float) getValue() / getTotal()));
    }

    public String render() {
        // The cast truncates: width 10 and 35 of 100 give k 3, rendered as "--o". k reaches the
        // width only at fraction 1. An unknown fraction of -1 makes k negative.
        int k = (int) (fraction() * getWidth());
        if (k < 0) {
            return "?";
        } else if (k == getWidth()) {
            return renderFull();
        } else if (k == 0) {
            return "o";
        } else {
            return renderBar(k);
        }

    }

    protected String renderFull() {
        return renderBar(getWidth());
    }

    /**
     * length must be at least 1; the last cell holds the 'o' marker.
     */
    private static String renderBar(int length) {
        char[] bar = new char[length];
        Arrays.fill(bar, '-');
        bar[length - 1] = 'o';
        return new String(bar);
    }

    public abstract long getValue();

    public abstract long getTotal();

    public abstract int getWidth();

}
