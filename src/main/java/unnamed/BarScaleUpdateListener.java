/*
 * Applies the animator's Float value as a uniform scale each frame, to every access point icon, to
 * the more-access-point view when present and to the container's first child. A missing bar or
 * container is skipped rather than failing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Listener attached to bar scale animations.
 */
public final class BarScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointsAnimationState state;

  public BarScaleUpdateListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
    if (state.bar != null) {
      AccessPointsBar access = state.bar;
      for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
        View findViewById = access.accessPointViews.valueAt(i).findViewById(R.id.icon);
        findViewById.setScaleX(fraction);
        findViewById.setScaleY(fraction);
      }
      // Without a more entry, moreAccessPointView is not touched.
      if (access.hasMoreAccessPoint) {
        access.moreAccessPointView.setScaleX(fraction);
        access.moreAccessPointView.setScaleY(fraction);
      }
    }
    // getChildAt(0) returns null for an empty container, and the check below skips that case.
    View childAt = state.container != null ? state.container.getChildAt(0) : null;
    if (childAt != null) {
      childAt.setScaleX(fraction);
      childAt.setScaleY(fraction);
    }
  }
}
