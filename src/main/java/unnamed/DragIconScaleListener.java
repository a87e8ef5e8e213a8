/*
 * Copies each animated float from a ValueAnimator into both the X and Y scale of the popup's icon
 * view, so the icon grows or shrinks uniformly. The animator must produce Float values, or the
 * cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.DragConfirmationPopupView;

public final class DragIconScaleListener implements ValueAnimator.AnimatorUpdateListener
{
    
    public final DragConfirmationPopupView popupView;

    public DragIconScaleListener(DragConfirmationPopupView popupView)
    {
        this.popupView = popupView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        (popupView.iconView).setScaleX(f);
        (popupView.iconView).setScaleY(f);
    }
}
