/*
 * Start and end hooks for an animation of a DragConfirmationPopupView. On start it clears any
 * animator still pending on the view and, unless the drag is already confirmed, resets the
 * highlight drawable to its initial style and redraws it. On end it hands control to the view's
 * finishAnimation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.DragConfirmationPopupView;

public final class DragConfirmationAnimatorListener extends AnimatorListenerAdapter
{
    
    public final DragConfirmationPopupView popupView;
    

    public DragConfirmationAnimatorListener(DragConfirmationPopupView popupView)
    {
        this.popupView = popupView;
    }
    
    @Override
    public final void onAnimationStart(Animator animator)
    {
        // Only a pending animator that has already started is canceled; either way the field is
        // cleared.
        if (popupView.pendingAnimator != null && popupView.pendingAnimator.isStarted())
        {
            popupView.pendingAnimator.cancel();
        }
        popupView.pendingAnimator = null;
        if (!popupView.isConfirmed)
        {
            popupView.highlightDrawable.applyStyle(popupView.initialStyle);
            popupView.drawableHost.redraw(popupView.highlightDrawable);
        }
    }
    
    @Override
    public final void onAnimationEnd(Animator animator)
    {
        popupView.finishAnimation();
    }
}
