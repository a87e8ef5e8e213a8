/*
 * Animator update listener that moves the controller's hint along a straight line between two
 * stored points, following the animation's fraction.
 */
package unnamed;

import android.animation.ValueAnimator;

final class PointAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AccessPointHintController controller;
  /**
   * Allocated once and overwritten in place by setPoints, so one listener can be reused across
   * animation runs.
   */
  public final int[] start;
  public final int[] end;

  PointAnimatorUpdateListener(AccessPointHintController c) {
    controller = c;
    start = new int[2];
    end = new int[2];
  }

  // Sets the start and end coordinates.
  public void setPoints(int x1, int y1, int x2, int y2) {
    start[0] = x1;
    start[1] = y1;
    end[0] = x2;
    end[1] = y2;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // For example, start (10, 20), end (30, 60) and fraction 0.5 give (20, 40); moveHint always
    // receives 2 as its first argument.
    float ratio = animation.getAnimatedFraction();
    // Linear interpolation to move the hint
    float x = ((float) start[0])
        + (((float) (end[0] - start[0])) * ratio);
    float y = ((float) start[1])
        + (((float) (end[1] - start[1])) * ratio);
    controller.moveHint(2, x, y);
  }
}
