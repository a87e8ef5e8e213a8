/*
 * Re-reads the saved one-handed mode through OneHandedModeManager whenever a watched preference
 * changes.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;

public final class OneHandedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final OneHandedModeManager manager;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is ignored, so a change to any preference in the registered store
        // triggers the re-read.
        this.manager.readSavedOneHandedMode();
    }

    public OneHandedPreferenceListener(OneHandedModeManager manager) {
        this.manager = manager;
    }
}
