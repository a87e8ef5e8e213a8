package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

/**
 * Listen to the bounds change of keyboard area and take proper action to adjust the measurement of
 * the one handed mode.
 */
public final class OneHandedLayoutChangeListener implements View.OnLayoutChangeListener {
    /** Last known height of keyboard area. */
    public int lastHeight;
    public final OneHandedModeKeyboardViewHelper helper;

    public OneHandedLayoutChangeListener(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Events from views other than keyboardArea are ignored.
        if (view != this.helper.keyboardArea) {
            return;
        }

        // Reset parameters when the width changed.
        if ((right - left) != (oldRight - oldLeft)) {
            // Posted so the reset runs after this layout callback returns.
            this.helper.keyboardArea.post(this.helper.resetRunnable);
        }

        // Update width if this is the first time we know the full height of keyboard area.
        int lastHeight = this.lastHeight;
        // Read from getHeight, not from the bottom and top arguments. For example, heights 0 then
        // 600 post both the width and margin updates.
        this.lastHeight = this.helper.keyboardArea.getHeight();
        // Also fires when the previous bounds had zero height.
        if ((lastHeight == 0 || (oldBottom - oldTop) == 0) && this.lastHeight > 0) {
            this.helper.keyboardArea.post(this.helper.updateWidthRunnable);
        }

        // Update the margin if the height of the keyboard area is changed.
        if (lastHeight != this.lastHeight && this.lastHeight > 0) {
            this.helper.keyboardArea.post(this.helper.updateMarginRunnable);
        }
    }
}
