package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * This evaluator can be used to perform type interpolation between <code>PointF</code> values.
 */
public final class PointFEvaluator implements TypeEvaluator {

    /**
     * This function returns the result of linearly interpolating the start and end PointF values, with
     * <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation on each of the separate components in the
     * PointF objects (x and y).
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start PointF
     * @param endValue   The end PointF
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        // The fraction is not clamped. With start 0 and end 10, a fraction of 0.25 gives 2.5 and
        // 1.5 gives 15.
        float x = start.x + (fraction * (end.x - start.x));
        float y = start.y + (fraction * (end.y - start.y));
        // A new PointF is returned on every call; neither input is changed.
        return new PointF(x, y);
    }
}
