package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeKeyboardViewHelper;

/**
 * Watches the keyboard frame: when its bounds change while the keyboard is edited, the editing
 * frame is moved to follow it.
 */
public final class SideFrameLayoutListener implements View.OnLayoutChangeListener {
    public final OneHandedModeKeyboardViewHelper helper;

    public SideFrameLayoutListener(OneHandedModeKeyboardViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.removeCallbacks(helper.updateBottomRunnable);
            view.post(helper.updateBottomRunnable);
        }
    }
}
