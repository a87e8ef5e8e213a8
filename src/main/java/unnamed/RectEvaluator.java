/*
 * Interpolates each edge of a Rect linearly between start and end, cutting toward zero to an int;
 * for example, left 0 to 100 at fraction 0.25 gives 25, and 0 to -10 gives -2.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator {
    public Rect resultRect = new Rect();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        this.resultRect.set((int) (((float) startRect.left) + (((float) (endRect.left - startRect.left)) * fraction)), (int) (((float) startRect.top) + (((float) (endRect.top - startRect.top)) * fraction)), (int) (((float) startRect.right) + (((float) (endRect.right - startRect.right)) * fraction)), (int) (((float) startRect.bottom) + (((float) (endRect.bottom - startRect.bottom)) * fraction)));
        // The same Rect object is returned on every call, so callers must copy its values before
        // the next frame overwrites them.
        return this.resultRect;
    }
}
