/*
 * Moves the one-handed editing view so that it follows the current top of the keyboard area.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

public final class NotifyModeChangedRunnable implements Runnable {
    public final OneHandedModeKeyboardViewHelper helper;

    public NotifyModeChangedRunnable(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // Outside one-handed mode the editing view's offset is left untouched.
        if (!this.helper.delegate.isInOneHandedMode()) {
            return;
        }

        this.helper.editingViewHelper.setVerticalOffset(this.helper.getKeyboardAreaTop());
    }
}
