package unnamed;

import android.content.SharedPreferences;

/**
 * Marks preferences as dirty for reload.
 */
final class PreferenceChangeMarker implements SharedPreferences.OnSharedPreferenceChangeListener {
  /** The {@link KeyboardView} owner of this {@link PreferenceChangeMarker}. */
  public final KeyboardView owner;

  PreferenceChangeMarker(KeyboardView owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Any changed key sets the flag, whatever it is. Nothing is reloaded here.
    owner.preferencesChanged.set(true);
  }
}
