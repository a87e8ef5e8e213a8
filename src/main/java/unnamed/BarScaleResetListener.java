/*
 * Sets the same targets as the cancel listener back to scale 1, but in onAnimationEnd. Android
 * also calls onAnimationEnd after a cancel, so views return to full size however the animation
 * stops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Listener attached to end of scale animation reset.
 */
public final class BarScaleResetListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public BarScaleResetListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // A null bar skips only the icon resets; the container child below is still reset.
    if (state.bar != null) {
      AccessPointsBar access = state.bar;
      for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
        View findViewById = access.accessPointViews.valueAt(i).findViewById(R.id.icon);
        findViewById.setScaleX(1.0f);
        findViewById.setScaleY(1.0f);
      }
      // The more view is kept apart from accessPointViews, so it needs its own reset, guarded by
      // hasMoreAccessPoint.
      if (access.hasMoreAccessPoint) {
        access.moreAccessPointView.setScaleX(1.0f);
        access.moreAccessPointView.setScaleY(1.0f);
      }
    }
    View childAt = state.container != null ? state.container.getChildAt(0) : null;
    if (childAt != null) {
      childAt.setScaleX(1.0f);
      childAt.setScaleY(1.0f);
    }
  }
}
