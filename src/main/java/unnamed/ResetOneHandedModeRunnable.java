/*
 * Recomputes the one-handed layout from scratch: padding, frame margin, right frame, shadow, the
 * active side frame and the editing view's offset.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

public final class ResetOneHandedModeRunnable implements Runnable {
    public final OneHandedModeKeyboardViewHelper helper;

    public ResetOneHandedModeRunnable(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (!this.helper.delegate.isInOneHandedMode()) {
            return;
        }

        // The editing view's offset is updated last, so it reads the keyboard area top after all
        // the frame changes above.
        this.helper.updatePaddingBottom();
        this.helper.updateFrameBottomMargin();
        this.helper.updateRightFrame();
        this.helper.updateShadowVisibility();
        // Shows the left frame when the keyboard is in left-handed mode and the right frame
        // otherwise, always passing true.
        this.helper.updateSideFrameVisibility(
                this.helper.delegate.isInLeftHandedMode() ? this.helper.leftFrame : this.helper.rightFrame,
                true);
        this.helper.editingViewHelper.setVerticalOffset(this.helper.getKeyboardAreaTop());
    }
}
