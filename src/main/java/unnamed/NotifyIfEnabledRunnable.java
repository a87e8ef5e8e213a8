/*
 * Shows the one-handed editing view at the top of the keyboard area, but only while editing is
 * active.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

public final class NotifyIfEnabledRunnable implements Runnable {
    public final OneHandedModeKeyboardViewHelper helper;

    public NotifyIfEnabledRunnable(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // Both conditions are required: one-handed mode must be on and the helper's editing flag
        // must be set.
        if (!this.helper.delegate.isInOneHandedMode() || !this.helper.editing) {
            return;
        }

        // The vertical position comes from getKeyboardAreaTop at run time, not from when the task
        // was posted.
        this.helper.editingViewHelper.show(this.helper.keyboardFrame, this.helper.getKeyboardAreaTop());
    }
}
