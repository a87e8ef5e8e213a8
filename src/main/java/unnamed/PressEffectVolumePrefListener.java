/*
 * On any preference change, whatever key changed, reloads the key-press sound volume from the
 * player's preferences into the player; neither the changed key nor the passed preferences are
 * consulted.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;
import com.google.android.apps.inputmethod.wear.R;

public final class PressEffectVolumePrefListener implements
    SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public PressEffectVolumePrefListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(
      SharedPreferences prefs, String key) {
    PressEffectPlayer player = this.player;
    player.soundVolume = player.preferences.getFloat(R.string.pref_key_sound_volume_on_keypress);
  }
}
