package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.pinyin.preference.AdvancedSettingsActivity;

/**
 * OK of the sync-now confirmation: starts a sync of the user dictionary.
 */
public final class SyncNowClickListener implements DialogInterface.OnClickListener {
    public final AdvancedSettingsActivity activity;

    public SyncNowClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdvancedSettingsActivity.performDictionaryAction(activity, 1);
    }
}
