/*
 * Reacts to a new keyboard view by refreshing the service's fullscreen mode, telling the active
 * keyboard its view is shown, logging how long activation took, and recording the shown event in
 * metrics.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;

final class KeyboardViewDelegate implements KeyboardViewHolder.Delegate {
    public final ImeService service;

    KeyboardViewDelegate(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final void onKeyboardViewChanged(View view) {
        if (this.service.fullscreenListener != null) {
            this.service.updateFullscreenMode();
            this.service.fullscreenListener.setFullscreen(this.service.isFullscreenMode());
        }
        if (this.service.keyboardSwitcher != null) {
            InputBundle inputBundle = this.service.keyboardSwitcher.currentBundle;
            if (!(inputBundle == null || inputBundle.activeKeyboard == null)) {
                inputBundle.activeKeyboard.onKeyboardViewShown(view);
                // Zero means there is no pending activation time, so nothing is logged; a keyboard
                // activated at 1000 ms of elapsed realtime and shown at 1250 ms logs 250 ms.
                if (inputBundle.keyboardActivatedAt > 0) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - inputBundle.keyboardActivatedAt;
                    inputBundle.getMetrics().logDuration(inputBundle.activatedByRequest ? TimerType.ACTIVATE_KEYBOARD_REQUEST_KEYBOARD
                            : TimerType.ACTIVATE_KEYBOARD_INTERNAL, elapsedRealtime);
                }
                // Cleared so one activation is timed only once, even if the view changes again
                // later.
                inputBundle.keyboardActivatedAt = 0;
            }
            // Runs whenever a switcher exists, even when there is no active keyboard.
            this.service.getMetrics().stopTimer(TimerType.IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN);
            this.service.getMetrics().logEvent(ImeLogEvent.KEYBOARD_SHOWN);
        }
    }
}
