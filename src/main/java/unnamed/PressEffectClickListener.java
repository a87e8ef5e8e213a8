/*
 * Base click listener that plays the key press effect on the clicked view; subclasses override
 * onClick and call super to keep the effect.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

/**
 * Base class for OnClickListeners that play press effect animations.
 */
public class PressEffectClickListener implements View.OnClickListener {
  
  public final PressEffectPlayer pressEffectPlayer;
  
  public PressEffectClickListener(Context context) {
      // The player is fetched once per listener from the context.
      this.pressEffectPlayer = PressEffectPlayer.getInstance(context);
  }

  @Override
  public void onClick(View v) {
      this.pressEffectPlayer.playKeyEffect(v, null);
  }
}
