/*
 * Starts one pass of the hint animation from the three points that HintPositionRunnable computed.
 * It places the hint, hides the indicator and starts dragging the second access point. It then
 * animates the hint from the first point to the second and on to the third. The animator set and
 * its listeners are built on the first run and kept on the controller, so later runs only refresh
 * the points and restart.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

// Starts hint animation using 3 coordinates.
final class ShowHintRunnable implements Runnable {
  public final AccessPointHintController controller;

  ShowHintRunnable(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void run() {
    AccessPointHintController c = controller;
    // Place the hint at the first point.
    c.moveHint(0, c.firstPoint[0], c.firstPoint[1]);
    c.hintIndicator.setVisibility(View.GONE);
    // Start dragging the second access point.
    c.dragHandler.startDrag(c.softKeyboardView, c.accessPointsBar, c.accessPointsPanel,
        c.secondAccessPoint);
    // Building only once keeps a single HintAnimatorListener and one pair of update listeners
    // attached, however many times the cycle repeats.
    if (c.animatorSet == null) {
      ValueAnimator firstHalf = (ValueAnimator) AnimatorInflater.loadAnimator(c.context,
          R.animator.expand_access_points_hint_update_touch_event);
      ValueAnimator secondHalf = (ValueAnimator) AnimatorInflater.loadAnimator(c.context,
          R.animator.expand_access_points_hint_update_touch_event);
      c.firstPointUpdater = new PointAnimatorUpdateListener(c);
      c.secondPointUpdater = new PointAnimatorUpdateListener(c);
      firstHalf.addUpdateListener(c.firstPointUpdater);
      secondHalf.addUpdateListener(c.secondPointUpdater);
      c.animatorSet = new AnimatorSet();
      // Play the first portion of the animation, then the second portion.
      ((AnimatorSet) (c.animatorSet)).play(firstHalf)
          .before(secondHalf);
      c.animatorSet.addListener(new HintAnimatorListener(c));
    }
    c.firstPointUpdater.setPoints(c.firstPoint[0], c.firstPoint[1], c
        .secondPoint[0], c.secondPoint[1]);
    // The second updater's end becomes the third point, which RedisplayHintRunnable later reads to
    // place the hint.
    c.secondPointUpdater.setPoints(c.secondPoint[0], c.secondPoint[1], c
        .thirdPoint[0], c.thirdPoint[1]);
    c.animatorSet.start();
  }
}
