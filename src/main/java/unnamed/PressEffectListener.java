/*
 * Plays a haptic effect on the anchor view when a popup's show animation ends; start and repeat do
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class PressEffectListener implements Animator.AnimatorListener {
    public final PopupController owner;
    public final View anchorView;

    PressEffectListener(PopupController owner, View anchorView) {
        super();
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so the haptic also plays
        // when the show animation is cancelled.
        owner.pressEffectPlayer.performHaptic(anchorView, 2);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
