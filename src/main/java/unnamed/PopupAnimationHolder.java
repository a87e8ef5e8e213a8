/*
 * Loads popup animators and attaches start/end listeners to them. Listener objects come from a
 * pool of up to ten, and PopupAnimatorListener returns itself to that pool when its animation
 * ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.v4.util.Pools;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;

public final class PopupAnimationHolder {
    public final Pools.SimplePool animatorCache = new Pools.SimplePool<>(10);

    public static Animator loadPopupAnimator(View targetView, Context context, int animatorId) {
        // Resource id 0 means no animation, and null is returned.
        Animator popupAnimator = animatorId == 0 ? null : AnimatorInflater.loadAnimator(context, animatorId);
        if (popupAnimator != null) {
            popupAnimator.setTarget(targetView);
        }
        return popupAnimator;
    }

    public final void attachPopupAnimationListener(Animator animator, PopupShowable popup, int mode) {
        if (animator != null) {
            PopupAnimatorListener listener;
            // A pooled listener is rebound to the new popup and mode, and a new one is made only
            // when the pool is empty.
            listener = (PopupAnimatorListener) this.animatorCache.acquire();
            if (listener != null) {
                listener.popup = popup;
                listener.popupMode = mode;
            } else {
                listener = new PopupAnimatorListener(this, popup, mode);
            }
            animator.addListener(listener);
        }
    }
}
