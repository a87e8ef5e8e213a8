/*
 * Keeps the factory's per-dictionary enable flags in step with boolean preferences. On a change it
 * maps the key to its position in enrollDictionaryPrefKeys. If the stored value differs from the
 * cached flag, it updates the flag and deletes the dictionary file when disabling. It then
 * refreshes all engine setting schemes and reports the change for that dictionary type.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.wear.R;

import java.io.File;

public final class EnrollDictionaryPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AbstractHmmEngineFactory factory;

    public EnrollDictionaryPreferenceListener(AbstractHmmEngineFactory abstractHmmEngineFactory) {
        this.factory = abstractHmmEngineFactory;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to this key are ignored entirely.
        if (!this.factory.mPreferences.keyEquals(key, R.string.pref_key_always_true)) {
            int index = -1;
            for (int i = 0; i < AbstractHmmEngineFactory.enrollDictionaryPrefKeys.length; i++) {
                if (this.factory.mPreferences.keyEquals(key, AbstractHmmEngineFactory.enrollDictionaryPrefKeys[i])) {
                    index = i;
                    break;
                }
            }
            // A key that is not in the list is logged and dropped, and no flag changes.
            if (index == -1) {
                Logger.logWarning("AbstractHmmEngine", "Failed to find the right enroll dictionary perf key for: %s", new Object[]{key});
                return;
            }
            boolean enable = this.factory.mPreferences.getBoolean(key, false);
            // Repeated notifications with an unchanged value do nothing.
            if (this.factory.enrollDictionaryEnabled[index] != enable) {
                this.factory.enrollDictionaryEnabled[index] = enable;
                if (!enable) {
                    // A disabled dictionary has its stored file removed.
                    DictionaryType dictionaryType = DictionaryType.values()[index];
                    String fileName = this.factory.getMutableDictionaryFileName(dictionaryType);
                    File file = null;
                    if (fileName != null) {
                        // getFileStreamPath resolves the name inside the app's private files
                        // directory. The result of delete is not checked.
                        file = this.factory.mContext.getFileStreamPath(fileName);
                    }
                    if (file != null) {
                        file.delete();
                    }
                }
                // Runs for both enabling and disabling, after any file removal.
                this.factory.updateAllEngineSettingSchemes();
                this.factory.notifyMutableDictionaryDataChanged(DictionaryType.values()[index]);
            }
        }
    }
}
