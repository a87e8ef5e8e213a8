/*
 * Reapplies the one-handed keyboard margin on the side that is currently active, then refreshes
 * the layout and the shadow.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

public final class ApplyOneHandedModeRunnable implements Runnable {
    public final OneHandedModeKeyboardViewHelper helper;

    public ApplyOneHandedModeRunnable(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // Does nothing unless the delegate reports one-handed mode.
        if (!this.helper.delegate.isInOneHandedMode()) {
            return;
        }

        // The margin is set before updateLayout and updateShadowVisibility, so both run with the
        // new margin already applied.
        this.helper.updateLeftMargin(this.helper.delegate.isInLeftHandedMode() ? this.helper.leftModeMargin
                : this.helper.rightModeMargin);
        this.helper.updateLayout();
        this.helper.updateShadowVisibility();
    }
}
