package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

public final class PressEffectIntPrefListener implements
    SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public PressEffectIntPrefListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(
      SharedPreferences prefs, String key) {
    PressEffectPlayer player = this.player;
    // Reads the changed key from the player's preferences; a missing key gives the default.
    player.vibrationEnabled = player.preferences.getBoolean(key, player.defaultVibrationEnabled);
  }
}
