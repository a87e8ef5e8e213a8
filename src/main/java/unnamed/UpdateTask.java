package unnamed;

import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/** Lays the editing frame over the current bounds of the keyboard it edits. */
public final class UpdateTask implements Runnable {
    public final KeyboardEditingViewHelper helper;

    public UpdateTask(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (helper.editingView == null || helper.targetView == null) {
            return;
        }
        ViewBoundsUtil.getBounds(helper.targetView, helper.targetBounds);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) helper.editingView.getLayoutParams();
        if (params.width != helper.targetBounds.width() || params.height != helper.targetBounds.height()) {
            params.width = helper.targetBounds.width();
            params.height = helper.targetBounds.height();
            helper.editingView.setLayoutParams(params);
        }
        helper.editingView.setX((float) helper.toLocalX(helper.targetBounds.left));
        helper.editingView.setY((float) helper.toLocalY(helper.targetBounds.top));
    }
}
