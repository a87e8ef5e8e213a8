package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/** Leaves keyboard editing: closes the editing popup and tells the delegate. */
public final class ExitClickListener implements View.OnClickListener {
    public final KeyboardEditingViewHelper helper;

    public ExitClickListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        helper.dismiss();
        helper.delegate.onExitEditingKeyboard();
    }
}
