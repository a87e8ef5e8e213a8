/*
 * The posted refresh for SoftKeyAnimationListener; it clears pending before refreshing the view so
 * the next animation event can post again.
 */
package unnamed;

final class SoftKeyRefreshRunnable implements Runnable {
    public final SoftKeyAnimationListener owner;

    SoftKeyRefreshRunnable(SoftKeyAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.pending = false;
        this.owner.view.refreshDrawableState();
    }
}
