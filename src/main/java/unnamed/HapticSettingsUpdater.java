/*
 * Each time it runs, copies the two haptic experiment flags, for key release and for long press,
 * from the experiment configuration into the press effect player; nothing else about the player
 * changes.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

public final class HapticSettingsUpdater implements Runnable {
  public final PressEffectPlayer player;

  public HapticSettingsUpdater(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    PressEffectPlayer player = this.player;
    player.keyReleaseHaptic = ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.haptic_improvement_key_release_effect);
    player.longPressHaptic = ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.haptic_improvement_long_press_effect);
  }
}
