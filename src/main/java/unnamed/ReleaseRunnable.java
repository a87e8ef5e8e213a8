/*
 * Fires 100 ms after scheduleRelease: hides popups, reports hasReleased only if a release was
 * deferred, then clears its scheduled flag.
 */
package unnamed;

final class ReleaseRunnable implements Runnable {
	public final KeyTouchHandler owner;

	ReleaseRunnable(KeyTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hidePopup();
		if (owner.releasePending) {
			owner.delegate.hasReleased(owner);
		}
		owner.releaseScheduled = false;
	}
}
