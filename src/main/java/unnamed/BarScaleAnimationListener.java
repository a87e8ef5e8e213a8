/*
 * On each frame, scales every access point's icon, the more-access-point view when present, and
 * the container's first child uniformly by the animator's value. A null bar or container is
 * skipped, so either may be unset.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Listener attached to bar scaling.
 */
public final class BarScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointsAnimationState state;

  public BarScaleAnimationListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; for example, 0.5 draws each target at half its width
    // and height.
    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
    if (state.bar != null) {
      AccessPointsBar access = state.bar;
      for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
        // Inside each access point only the icon is scaled, while the more-access-point view is
        // scaled as a whole.
        View findViewById = access.accessPointViews.valueAt(i).findViewById(R.id.icon);
        findViewById.setScaleX(fraction);
        findViewById.setScaleY(fraction);
      }
      if (access.hasMoreAccessPoint) {
        access.moreAccessPointView.setScaleX(fraction);
        access.moreAccessPointView.setScaleY(fraction);
      }
    }
    View childAt = state.container != null ? state.container.getChildAt(0) : null;
    if (childAt != null) {
      childAt.setScaleX(fraction);
      childAt.setScaleY(fraction);
    }
  }
}
