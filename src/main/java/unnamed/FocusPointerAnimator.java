/*
 * Moves a focus pointer's rectangle on an underlay view, either instantly through jumpTo or with a
 * decelerating animation through animateTo. Both cancel any running animation first. Every jump or
 * animation frame ends in applyRect, which stores the rectangle in currentRect and recomputes the
 * view's pointer bounds, redraw area and pivot.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.FocusPointerUnderlayView;

public final class FocusPointerAnimator {
    public final Rect currentRect = new Rect();
    public final Rect endRect = new Rect();
    public final FocusPointerUnderlayView pointerView;
    public final Rect startRect = new Rect();
    public final ValueAnimator.AnimatorUpdateListener updateListener = new FocusRectUpdateListener(this);
    public final ValueAnimator animator;

    public FocusPointerAnimator(FocusPointerUnderlayView focusPointerUnderlayView) {
        this.pointerView = focusPointerUnderlayView;
        // The duration is read from the view once, here, so later changes to it do not reach this
        // animator.
        this.animator = ValueAnimator.ofObject(new RectEvaluator(), new Object[]{this.startRect, this.endRect});
        this.animator.addUpdateListener(this.updateListener);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.setDuration(this.pointerView.duration);
    }

    public final void jumpTo(Rect rect) {
        cancelAnimation();
        applyRect(rect);
    }

    public final void animateTo(Rect rect) {
        cancelAnimation();
        // Copying currentRect as the start lets an interrupted animation continue from where the
        // pointer last was.
        this.startRect.set(this.currentRect);
        this.endRect.set(rect);
        this.animator.setObjectValues(new Object[]{this.startRect, this.endRect});
        this.animator.start();
    }

    private void cancelAnimation() {
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    final void applyRect(Rect rect) {
        this.currentRect.set(rect);
        FocusPointerUnderlayView focusPointerUnderlayView = this.pointerView;
        // The old bounds are saved first so that the union below invalidates both the old and the
        // new pointer areas.
        focusPointerUnderlayView.visibleRect.set(focusPointerUnderlayView.pointerBounds);
        Rect bounds = focusPointerUnderlayView.pointerBounds;
        focusPointerUnderlayView.clipRect.set(rect);
        if (rect.width() < rect.height()) {
            // A rectangle narrower than it is tall is widened on both sides: 40 wide and 60 tall
            // gains 10 per side and becomes 60 wide; at 61 tall, -(21)/2 truncates to -10, so the
            // width again becomes 60.
            focusPointerUnderlayView.clipRect.inset((-(rect.height() - rect.width())) / 2, 0);
        }
        // Moves the rectangle from screen coordinates into the view's own by subtracting the
        // view's screen location.
        focusPointerUnderlayView.clipRect.offset(-focusPointerUnderlayView.locationOnScreen[0], -focusPointerUnderlayView.locationOnScreen[1]);
        bounds.set(focusPointerUnderlayView.clipRect);
        focusPointerUnderlayView.visibleRect.union(focusPointerUnderlayView.pointerBounds);
        focusPointerUnderlayView.invalidate(focusPointerUnderlayView.visibleRect);
        focusPointerUnderlayView.roundRect.set(focusPointerUnderlayView.pointerBounds);
        focusPointerUnderlayView.setPivotX(focusPointerUnderlayView.roundRect.centerX());
        focusPointerUnderlayView.setPivotY(focusPointerUnderlayView.roundRect.centerY());
    }
}
