/*
 * Hides the bar as GONE, so it takes no layout space, while an animation runs. Afterwards it
 * resets the rotation of the container's icon view to zero and shows the bar again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

/**
 * Hides the bar during the animation and resets the icon rotation afterwards.
 */
public final class BarRotateListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public BarRotateListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    state.bar.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // The container must hold a view with R.id.icon, because the lookup result is used without a
    // check.
    state.container.findViewById(R.id.icon).setRotation(0f);
    state.bar.setVisibility(View.VISIBLE);
  }
}
