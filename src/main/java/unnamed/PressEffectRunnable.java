/*
 * Plays the media effect for the current action's first key data when the delayed press effect
 * comes due, clearing its flag only if an action is set.
 */
package unnamed;

final class PressEffectRunnable implements Runnable {
	public final KeyTouchHandler owner;

	PressEffectRunnable(KeyTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.currentActionDef != null) {
			owner.delegate.playMediaEffect(owner.currentActionDef.keyDatas[0]);
			owner.pressEffectPending = false;
		}
	}
}
