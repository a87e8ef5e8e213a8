package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/** Refits the editing frame after the edited keyboard has been laid out again. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final KeyboardEditingViewHelper helper;

    public LayoutChangeListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.removeCallbacks(helper.updateTask);
            view.post(helper.updateTask);
        }
    }
}
