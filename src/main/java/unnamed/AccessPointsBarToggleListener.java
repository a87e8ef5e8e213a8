/*
 * Keeps the access points bar invisible while an animation runs. At start it readies each access
 * point view, and the more-access-point view when present, for animation; at end it restores them.
 * Both callbacks read state.bar without a null check, so the bar must be set before the animator
 * starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;

/**
 * Listener to toggle visibility of the bar.
 */
public final class AccessPointsBarToggleListener extends AnimatorListenerAdapter {
  public final AccessPointsAnimationState state;

  public AccessPointsBarToggleListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    state.bar.setVisibility(View.INVISIBLE);
    AccessPointsBar access = state.bar;
    for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
      AccessPointsBar.prepareForAnimation((ViewGroup) access.accessPointViews.valueAt(i));
    }
    // The indicator is hidden only in the has-more case, and onAnimationEnd shows it again under
    // the same check, so hiding and showing stay paired.
    if (access.hasMoreAccessPoint) {
      AccessPointsBar.prepareForAnimation((ViewGroup) access.moreAccessPointView);
      if (access.moreAccessPointIndicator != null) {
        access.moreAccessPointIndicator.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    AccessPointsBar access = state.bar;
    for (int i = 0, size = access.accessPointViews.size(); i < size; i++) {
      AccessPointsBar.restoreAfterAnimation(access.accessPointViews.valueAt(i));
    }
    if (access.hasMoreAccessPoint) {
      AccessPointsBar.restoreAfterAnimation(access.moreAccessPointView);
      if (access.moreAccessPointIndicator != null) {
        access.moreAccessPointIndicator.setVisibility(View.VISIBLE);
      }
    }
    // The bar becomes visible only after every view has been restored.
    state.bar.setVisibility(View.VISIBLE);
  }
}
