/*
 * On cancellation, sets the scale of every target back to 1: each access point's icon, the
 * more-access-point view when present, and the container's first child. This keeps a cancelled
 * scale animation from leaving views at an in-between size. A null bar or container is skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Listener attached to cancellation of scale animations.
 */
public final class BarScaleCancelListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public BarScaleCancelListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    if (state.bar != null) {
      AccessPointsBar access = state.bar;
      for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
        View findViewById = access.accessPointViews.valueAt(i).findViewById(R.id.icon);
        findViewById.setScaleX(1.0f);
        findViewById.setScaleY(1.0f);
      }
      if (access.hasMoreAccessPoint) {
        access.moreAccessPointView.setScaleX(1.0f);
        access.moreAccessPointView.setScaleY(1.0f);
      }
    }
    // Only the container's first child is reset, which is the same view the scale update listeners
    // change.
    View childAt = state.container != null ? state.container.getChildAt(0) : null;
    if (childAt != null) {
      childAt.setScaleX(1.0f);
      childAt.setScaleY(1.0f);
    }
  }
}
