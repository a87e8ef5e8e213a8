package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * {@link ValueAnimator.AnimatorUpdateListener} that sets the height of the header view to the
 * animated value.
 */
public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public HeightAnimatorUpdateListener(HeaderHolder headerHolder) {
    this.holder = headerHolder;
  }

  /**
   * The animator must produce Integer values and the header must have layout params, or the
   * casts throw; setLayoutParams requests a new layout each frame.
   */
  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    ViewGroup.LayoutParams layoutParams =
        holder.headerView.getLayoutParams();
    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
    holder.headerView.setLayoutParams(layoutParams);
  }

  public final HeaderHolder holder;
}
