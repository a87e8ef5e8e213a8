/*
 * Undoes an attempt to switch on the state bit with value 1 while calls are still pending, by
 * asking the delegate to set that bit false; every other change is passed to the base class.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime;

import com.google.android.apps.inputmethod.libs.framework.ime.AsyncProcessorBasedIme;

public class AsyncChineseProcessorBasedIme extends AsyncProcessorBasedIme {
    /**
     * True while a change is being handled, so any change notification arriving in that window is
     * dropped.
     */
    public boolean handlingStateChange;

    @Override
    public void onKeyboardStateChanged(long oldState, long newState) {
        if (!this.handlingStateChange) {
            this.handlingStateChange = true;
            // Only a change of bit 1 alone, to on, with pending calls is undone; e.g. old 0 and
            // new 1 qualify, old 0 and new 3 do not.
            if ((oldState ^ newState) != 1 || (1 & newState) == 0 || !hasPendingCalls()) {
                super.onKeyboardStateChanged(oldState, newState);
            } else {
                this.imeDelegate.changeKeyboardState(1, false);
            }
            this.handlingStateChange = false;
        }
    }
}
