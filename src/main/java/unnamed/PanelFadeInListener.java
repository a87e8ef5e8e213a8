package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Sets the panel's animation progress to its final value when the animation ends.
 */
final class PanelFadeInListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  PanelFadeInListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  /**
   * Sets progress to exactly 1 at the end, whatever the last update delivered. Skipped while panel
   * is null.
   */
  @Override
  public final void onAnimationEnd(Animator animation) {
    if (state.panel != null) {
      state.panel.setAnimationProgress(1.0f);
    }
  }
}
