package unnamed;

import android.animation.ValueAnimator;

/**
 * Fades the keys of the more access points panel in: each key takes the animated alpha.
 */
public final class PanelItemsFadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointsAnimationState state;

  public PanelItemsFadeInUpdateListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (state.panel != null) {
      float alpha = ((Float) animation.getAnimatedValue()).floatValue();
      for (int i = 0, size = state.panel.keyViews.size(); i < size; i++) {
        state.panel.keyViews.valueAt(i).setAlpha(alpha);
      }
    }
  }
}
