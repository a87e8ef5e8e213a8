package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;

/**
 * Once the clear dialog shows, its OK button clears the cloud dictionary only when the typed
 * captcha matches the shown one; otherwise the dialog stays open with the input emptied.
 */
public final class CaptchaShowListener implements DialogInterface.OnShowListener {
    public final AbstractDictionarySettings settings;
    public final AlertDialog dialog;

    public CaptchaShowListener(AbstractDictionarySettings settings, AlertDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String typed = AbstractDictionarySettings.getCaptchaInput(settings)
                                .getText().toString();
                        String shown = AbstractDictionarySettings.getCaptchaText(settings)
                                .getText().toString();
                        if (typed.equals(shown)) {
                            dialog.dismiss();
                            AbstractDictionarySettings.getSyncController(settings)
                                    .clearUserDictionary();
                        } else {
                            AbstractDictionarySettings.getCaptchaInput(settings).setText("");
                        }
                    }
                });
    }
}
