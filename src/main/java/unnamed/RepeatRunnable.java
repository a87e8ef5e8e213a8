/*
 * Drives key repeat: each run fires the current action's key data again with chording on and
 * reposts itself after the key's touchActionRepeatInterval. It stops when no repeatable action or
 * valid key remains. longPressPending mirrors whether a repost is pending.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

final class RepeatRunnable implements Runnable {
	public final KeyTouchHandler owner;

	RepeatRunnable(KeyTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		KeyTouchHandler handler = owner;
		boolean shouldRepeat = true;
		if (handler.hasCurrentAction() && handler.currentActionDef.repeatable) {
			handler.fireKeyData(handler.currentActionDef, handler.getCurrentSoftKeyDef(), true);
			SoftKeyDef softKeyDef = handler.getCurrentSoftKeyDef();
			if (softKeyDef != null) {
				handler.handler.postDelayed(handler.repeatRunnable, softKeyDef.touchActionRepeatInterval);
				shouldRepeat = true;
			} else {
				shouldRepeat = false;
			}
		} else {
			shouldRepeat = false;
		}
		owner.longPressPending = shouldRepeat;
	}
}
