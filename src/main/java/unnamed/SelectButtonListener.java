package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.pinyin.firstrun.ActivationView;

/**
 * Shows the system's input method picker so the user can select this input method. The toggle
 * keeps showing the real state until the page regains focus and refreshes.
 */
public final class SelectButtonListener implements View.OnClickListener {
    public final ActivationView view;

    public SelectButtonListener(ActivationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Context context = view.getContext();
        ActivationView.getSelectButton(view).setChecked(
                new InputMethodHelper(context).isImeSelected());
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showInputMethodPicker();
    }
}
