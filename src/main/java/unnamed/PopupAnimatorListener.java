/*
 * Passes an animator's start and end to a popup along with its mode. On end it detaches itself,
 * drops the popup and goes back to the owner's pool for reuse.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;

/**
 * A listener of popup view's animation start and end. It is returned to the owner's pool when the
 * animation ends.
 */
public final class PopupAnimatorListener extends AnimatorListenerAdapter {
    public final PopupAnimationHolder owner;
    public PopupShowable popup;
    public int popupMode;

    PopupAnimatorListener(PopupAnimationHolder owner, PopupShowable popup, int popupMode) {
        super();
        this.owner = owner;
        this.popup = popup;
        this.popupMode = popupMode;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        popup.onPopupAnimationStart(popupMode);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        popup.onPopupAnimationEnd(popupMode);
        // Detached before release so a pooled listener is not still attached to this animator when
        // it is reused elsewhere.
        animation.removeListener(this);
        PopupAnimationHolder owner = this.owner;
        PopupAnimatorListener listener = this;
        if (listener != null) {
            // Clearing popup keeps the pool from holding on to the last popup.
            listener.popup = null;
            owner.animatorCache.release(listener);
        }
    }
}
