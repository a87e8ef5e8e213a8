/*
 * Passes each frame's Float value to the panel as its animation progress, skipping frames while no
 * panel is set.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Forwards animation progress to the panel.
 */
final class PanelAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointsAnimationState state;

  PanelAlphaUpdateListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
    if (state.panel != null) {
      state.panel.setAnimationProgress(fraction);
    }
  }
}
