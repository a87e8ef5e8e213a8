/*
 * Attached as the update listener of the tutorial pointer animator in TutorialHandler, and keeps
 * the holder of the tutorial keyboard it belongs to.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/**
 * Listener for tutorial animation updates.
 */
final class TutorialUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final TutorialKeyboardViewHolder holder;

  TutorialUpdateListener(TutorialKeyboardViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
  }
}
