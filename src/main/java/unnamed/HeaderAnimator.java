package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * Grows the search keyboard's header from no height to its full height while fading it in. The
 * caller sets the animators' values before starting the set.
 */
public final class HeaderAnimator extends HeaderHolder {
  public final int headerHeight;
  public final ValueAnimator heightAnimator;
  public final ValueAnimator alphaAnimator;
  public final AnimatorSet animatorSet;

  public HeaderAnimator(View headerView) {
    super(headerView);
    headerHeight = headerView.getResources().getDimensionPixelSize(R.dimen.keyboard_header_height);
    heightAnimator = ValueAnimator.ofInt(0, headerHeight);
    heightAnimator.addUpdateListener(new HeightAnimatorUpdateListener(this));
    alphaAnimator = ObjectAnimator.ofFloat(headerView, View.ALPHA, 0.0F, 1.0F);
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(heightAnimator, alphaAnimator);
  }
}
