/*
 * Restores the bar view itself to scale 1 when the animation ends and does nothing if no bar is
 * set. Unlike the other scale listeners, it leaves the icons and the container child untouched.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the bar's scale when the animation ends.
 */
public final class BarScaleEndListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public BarScaleEndListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (state.bar != null) {
      state.bar.setScaleX(1.0f);
      state.bar.setScaleY(1.0f);
    }
  }
}
