package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointHoverAnimation;

/** When a hover has been reversed, its view is handed back to the listener. */
public final class CancelHoverAnimatorListener extends AnimatorListenerAdapter {
    public final AccessPointHoverAnimation animation;
    private boolean canceled;

    public CancelHoverAnimatorListener(AccessPointHoverAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        canceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (canceled) {
            return;
        }
        animation.pendingCancelView = null;
        animation.listener.onHoverAnimationEnd((View) animation.cancelHoverAnimator.getTarget());
    }
}
