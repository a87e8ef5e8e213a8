package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.apps.inputmethod.pinyin.firstrun.ActivationView;

/**
 * Opens the system's input method settings so the user can enable this input method. The toggle
 * keeps showing the real state until the page regains focus and refreshes.
 */
public final class EnableButtonListener implements View.OnClickListener {
    public final ActivationView view;

    public EnableButtonListener(ActivationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActivationView.getEnableButton(view).setChecked(
                new InputMethodHelper(view.getContext()).isImeEnabled());
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
