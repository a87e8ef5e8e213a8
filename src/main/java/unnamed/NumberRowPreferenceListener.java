/*
 * Forwards every change of the preference it is registered for to
 * SubtypeEntryManager.onEnabledImesChanged. That method rereads the number-row setting itself, so
 * the key and preferences passed in go unused.
 */
package unnamed;

import android.content.SharedPreferences;

final class NumberRowPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final SubtypeEntryManager entryManager;

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		entryManager.onEnabledImesChanged();
	}

	NumberRowPreferenceListener(SubtypeEntryManager entryManager) {
		this.entryManager = entryManager;
	}
}
