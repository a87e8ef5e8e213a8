package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.pinyin.preference.AdvancedSettingsActivity;

/**
 * OK of the clear dialog: clears the cloud dictionary only when the typed captcha matches the
 * shown one.
 */
public final class ClearDictionaryClickListener implements DialogInterface.OnClickListener {
    public final AdvancedSettingsActivity activity;

    public ClearDictionaryClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String typed = AdvancedSettingsActivity.getCaptchaInput(activity).getText().toString();
        String shown = AdvancedSettingsActivity.getCaptchaText(activity).getText().toString();
        if (typed.equals(shown)) {
            AdvancedSettingsActivity.performDictionaryAction(activity, 2);
        }
    }
}
