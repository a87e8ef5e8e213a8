package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the keys of the more access points panel fully shown when the fade-in ends or is
 * cancelled.
 */
public final class PanelItemsFadeInListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public PanelItemsFadeInListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (state.panel != null) {
      for (int i = 0, size = state.panel.keyViews.size(); i < size; i++) {
        state.panel.keyViews.valueAt(i).setAlpha(1.0f);
      }
    }
  }
}
