package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.OrientationAwarePreferences;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Updates One-handed mode on change of related preferences in shared
 * preferences if necessary.
 */
final class OneHandedModePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  /** The {@link ImeService} owner of this {@link OneHandedModePreferenceListener}. */
  public final ImeService owner;

  OneHandedModePreferenceListener(ImeService owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    ImeService kv = owner;
    // Only the one-handed mode key, matched through its orientation-aware form, triggers an
    // update.
    if (OrientationAwarePreferences.getInstance(kv)
        .matchesOrientationKey(kv.getResources(), key, R.string.pref_key_one_handed_mode)) {
      // The value is read under the key resolved for the current orientation, falling back to 0.
      int oneHandedModeValue =
          kv.preferences.getInt(OrientationAwarePreferences.getInstance(kv).resolveOrientationKey(
              kv.getResources(), R.string.pref_key_one_handed_mode), 0);
      kv.setOneHandedMode(oneHandedModeValue);
    }
  }
}
