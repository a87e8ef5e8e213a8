package unnamed;

import android.content.SharedPreferences;

/**
 * Marks preferences as dirty for reload.
 */
final class PreferenceChangeMarker implements SharedPreferences.OnSharedPreferenceChangeListener {
  /** The {@link ImeService} owner of this {@link PreferenceChangeMarker}. */
  public final ImeService owner;

  PreferenceChangeMarker(ImeService owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Any changed key sets the flag, whatever it is. Nothing is reloaded here.
    owner.preferencesChanged.set(true);
  }
}
