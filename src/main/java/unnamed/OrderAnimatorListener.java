package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Closes the order update popup when its icon has arrived or the move is cancelled. */
public final class OrderAnimatorListener extends AnimatorListenerAdapter {
    public final OrderUpdateAnimation animation;

    public OrderAnimatorListener(OrderUpdateAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.iconView.setVisibility(View.GONE);
        if (animation.popupViewManager != null) {
            animation.popupViewManager.dismissPopupView(animation.popupView, null, true);
        }
    }
}
