/*
 * Runs when the delayed pressed look comes due: marks the current key pressed, announces it for
 * accessibility, and clears the pending flag.
 */
package unnamed;

final class DelayedPressRunnable implements Runnable {
	public final KeyTouchHandler owner;

	DelayedPressRunnable(KeyTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.setKeyPressed();
		owner.keyHighlighter.announcePress(owner.currentKey);
		owner.delayedPressPending = false;
	}
}
