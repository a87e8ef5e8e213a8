package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

public final class PressEffectBooleanPrefListener implements
    SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public PressEffectBooleanPrefListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(
      SharedPreferences prefs, String key) {
    PressEffectPlayer player = this.player;
    // Reads the changed key from the player's preferences, not from prefs. A missing key gives
    // false.
    player.soundEnabled = player.preferences.getBoolean(key, false);
  }
}
