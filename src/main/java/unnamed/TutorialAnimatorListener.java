package unnamed;

import android.animation.Animator;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/**
 * An animator life cycle event listener. It clears the holder's animator when the animation stops,
 * and once the animation ends it runs the next tutorial step after the delay.
 */
final class TutorialAnimatorListener implements Animator.AnimatorListener {
  public final TutorialKeyboardViewHolder holder;
  private final int delay;

  TutorialAnimatorListener(TutorialKeyboardViewHolder holder, int delay) {
    this.holder = holder;
    this.delay = delay;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Cleared on both end and cancel, so holder.animator stays set only while its animation is
    // running.
    holder.animator = null;
    holder.handler.sendMessageDelayed(holder.handler.obtainMessage(2), delay);
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    holder.animator = null;
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }
}
