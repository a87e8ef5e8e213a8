package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/** Puts the flashed access point key back to its own size when the flash ends or is cancelled. */
public final class FlashAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        Object target = ((ObjectAnimator) animator).getTarget();
        if (target instanceof View) {
            ((View) target).setScaleX(1.0F);
            ((View) target).setScaleY(1.0F);
        }
    }
}
