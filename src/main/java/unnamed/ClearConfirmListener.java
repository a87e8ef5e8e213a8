package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;

/**
 * OK of the confirmation that the sync checkbox opens: authenticates, and turns sync on when
 * credentials are at hand (otherwise the auth activity's result finishes the step).
 */
public final class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final AbstractDictionarySettings settings;

    public ClearConfirmListener(AbstractDictionarySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AbstractDictionarySettings.startAuthentication(settings)) {
            AbstractDictionarySettings.getSyncPreference(settings).setChecked(true);
            AbstractDictionarySettings.getSyncController(settings).setUserDictSyncEnabled(true);
        }
    }
}
