package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;

/**
 * OK of the add-cloud-dictionary confirmation: merges the cloud dictionary into the local one by
 * starting a sync.
 */
public final class ImportConfirmListener implements DialogInterface.OnClickListener {
    public final AbstractDictionarySettings settings;

    public ImportConfirmListener(AbstractDictionarySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbstractDictionarySettings.getSyncController(settings).syncUserDictionary();
    }
}
