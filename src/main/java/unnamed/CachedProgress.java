/*
 * Wraps a progress reading so its fraction and both rendered bars are each computed once through
 * the parent and then reused. Each value sits in its own volatile field and is filled under
 * double-checked locking on the instance.
 */
package unnamed;

final class CachedProgress extends Progress {
    public volatile boolean percentComputed;
    public volatile float percent;
    public volatile String progressBar;
    public volatile String fullProgressBar;

    CachedProgress(long current, long total) {
        super(current, total, 80);
    }

    @Override
    public final float fraction() {
        // A separate flag is needed because a float has no unset marker like null, and 0 is a real
        // fraction.
        if (!percentComputed) {
            synchronized (this) {
                if (!percentComputed) {
                    percent = super.fraction();
                    // The flag is written after the value, so a thread that sees it true also sees
                    // the stored fraction.
                    percentComputed = true;
                }
            }
        }
        return percent;
    }

    @Override
    public final String render() {
        if (progressBar == null) {
            synchronized (this) {
                if (progressBar == null) {
                    progressBar = super.render();
                    if (progressBar == null) {
                        throw new NullPointerException("progressBar() cannot return null");
                    }
                }
            }
        }
        return progressBar;
    }

    @Override
    protected final String renderFull() {
        if (fullProgressBar == null) {
            synchronized (this) {
                if (fullProgressBar == null) {
                    fullProgressBar = super.renderFull();
                    if (fullProgressBar == null) {
                        throw new NullPointerException("fullProgressBar() cannot return null");
                    }
                }
            }
        }
        return fullProgressBar;
    }
}
