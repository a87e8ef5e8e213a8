/*
 * On each animation frame, stores the animated float as the drag geometry's vertical offset,
 * recomputes the highlight drawable's bounds from that geometry and redraws it. The animator must
 * produce Float values; the bounds are recomputed only after the offset is stored, so they reflect
 * the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.DragConfirmationPopupView;

public final class DragOffsetYListener implements ValueAnimator.AnimatorUpdateListener 
{
    
    public final DragConfirmationPopupView popupView;

    public DragOffsetYListener(DragConfirmationPopupView popupView)
    {
        this.popupView = popupView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        (popupView.dragGeometry).offsetY = ((Float)valueanimator.getAnimatedValue()).floatValue();
        popupView.highlightDrawable.setBounds((popupView.dragGeometry).computeBounds());
        (popupView.drawableHost).redraw(popupView.highlightDrawable);
    }
}
