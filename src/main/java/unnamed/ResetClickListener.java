package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/** Puts the edited keyboard back to its default size and position, then refits the frame. */
public final class ResetClickListener implements View.OnClickListener {
    public final KeyboardEditingViewHelper helper;

    public ResetClickListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        helper.delegate.resetKeyboard();
        if (helper.editingView != null) {
            helper.editingView.post(helper.updateTask);
        }
    }
}
