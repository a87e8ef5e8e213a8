package unnamed;

import android.content.SharedPreferences;

final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final SubtypeEntryManager entryManager;

	/**
	 * Registered for the number-row key only, so the key argument is not checked.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		entryManager.onEnabledImesChanged();
	}

	PreferenceChangeListener2(SubtypeEntryManager entryManager) {
		this.entryManager = entryManager;
	}
}
