/*
 * Fires when the long press delay elapses. If the current key still has a LONG_PRESS action, it
 * starts the delegate's long press and makes that the current action with chording on, playing the
 * press effect only for an on-down action.
 */
package unnamed;

import static unnamed.GestureType.LONG_PRESS;

final class LongPressRunnable implements Runnable {
	public final KeyTouchHandler owner;

	LongPressRunnable(KeyTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		KeyTouchHandler handler = owner;
		Action action = handler.findActionDef(LONG_PRESS);
		if (action != null) {
			handler.delegate.startLongPressAction();
			handler.setCurrentAction(action, false, true, action.actionOnDown);
			// When the last fired type is LONG_PRESS the delegate releases all active bundles;
			// otherwise the popup skipped by setCurrentAction is shown now.
			if (handler.lastActionType == LONG_PRESS) {
				handler.delegate.releaseAllActiveBundles();
			} else {
				handler.showPopupIfNeeded();
			}
		}
		owner.longPressActionPending = false;
	}
}
