package unnamed;

import android.animation.Animator;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/**
 * An animator life cycle event listener. It clears the holder's animator when the animation stops.
 */
final class TutorialAnimatorListener implements Animator.AnimatorListener {
  public final TutorialKeyboardViewHolder holder;

  TutorialAnimatorListener(TutorialKeyboardViewHolder holder, int delay) {
    this.holder = holder;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Cleared on both end and cancel, so holder.animator stays set only while its animation is
    // running.
    holder.animator = null;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    holder.animator = null;
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }
}
