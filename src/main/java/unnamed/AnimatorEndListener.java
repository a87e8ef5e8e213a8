package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.libs.search.widget.SearchKeyboardHeaderAnimator$AnimationEndCallback;

/**
 * {@link AnimatorListenerAdapter} that sets the header view's layer type back to {@code NONE}
 * when the animation ends or is cancelled, and notifies the end callback when it ends.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
  public AnimatorEndListener(HeaderHolder headerHolder, SearchKeyboardHeaderAnimator$AnimationEndCallback animationEndCallback) {
    this.holder = headerHolder;
    this.endCallback = animationEndCallback;
  }

  /**
   * Android calls onAnimationEnd after onAnimationCancel, so clearing the callback here keeps a
   * cancelled animation from notifying it.
   */
  @Override
  public final void onAnimationCancel(Animator animator) {
    holder.headerView.setLayerType(View.LAYER_TYPE_NONE, null);
    endCallback = null;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // The layer type is reset on both paths, so the header never keeps the animation's layer.
    holder.headerView.setLayerType(View.LAYER_TYPE_NONE, null);
    if (endCallback != null) {
      endCallback.onAnimationEnd();
    }
  }

  public final HeaderHolder holder;
  public SearchKeyboardHeaderAnimator$AnimationEndCallback endCallback;
}
