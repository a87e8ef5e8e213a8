/*
 * Feeds each animation frame's interpolated rectangle back into the owning FocusPointerAnimator's
 * applyRect, and skips frames when the owner has no pointer view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class FocusRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FocusPointerAnimator owner;

    FocusRectUpdateListener(FocusPointerAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.owner.pointerView != null) {
            this.owner.applyRect((Rect) animation.getAnimatedValue());
        }
    }
}
