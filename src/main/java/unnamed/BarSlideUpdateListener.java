/*
 * Slides the bar's visible children sideways on each frame. The offset comes from the bar's
 * computeTranslationX, given the measured width, the layout direction and the animator's Float
 * value. Nothing happens while accessPointCount is 0, and state.bar must not be null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;

/**
 * Listener attached to bar slide animations.
 */
public final class BarSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointsAnimationState state;

  public BarSlideUpdateListener(AccessPointsAnimationState state) {
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    AccessPointsBar access = state.bar;
    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
    if (access.accessPointCount > 0) {
      boolean isRtlLayout =
          access.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      int measuredWidth = access.getMeasuredWidth();
      // The last trailingChildCount children are left out; for example, 6 children with 2 trailing
      // moves only indices 0 to 3.
      int childCount = access.getChildCount() - access.trailingChildCount;
      for (int i = 0; i < childCount; i++) {
        View childAt = access.getChildAt(i);
        // Invisible or gone children keep whatever translation they already have.
        if (childAt.getVisibility() == View.VISIBLE) {
          childAt.setTranslationX(
              access.computeTranslationX(childAt, measuredWidth, isRtlLayout, fraction));
        }
      }
      if (access.hasMoreAccessPoint) {
        access.moreAccessPointView.setTranslationX(
            access.computeTranslationX(
                access.moreAccessPointView, measuredWidth, isRtlLayout, fraction));
      }
      // The bar is made visible on the first frame that moves anything, so it can start hidden and
      // appear as the slide begins.
      if (access.getVisibility() != View.VISIBLE) {
        access.setVisibility(View.VISIBLE);
      }
    }
  }
}
