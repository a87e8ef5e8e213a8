/*
 * Watches the hint animation set. After a run ends without being cancelled, it posts the
 * controller's redisplay runnable on the hint view 500 ms later, which keeps the hint cycle
 * repeating.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HintAnimatorListener extends AnimatorListenerAdapter {
  public final AccessPointHintController controller;
  /**
   * Reset on each start, because Android calls onAnimationEnd after onAnimationCancel; without
   * this flag a cancelled run would still schedule a redisplay.
   */
  public boolean cancelled;

  HintAnimatorListener(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!cancelled && controller.hintView != null) {
      controller.hintView.postDelayed(controller.redisplayHintRunnable, 500L);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    cancelled = false;
  }
}
