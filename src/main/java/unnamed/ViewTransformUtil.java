package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Matrices that carry coordinates from one view to another.
 */
public final class ViewTransformUtil {
    private ViewTransformUtil() {
    }

    /**
     * Sets matrix to map a point in from's coordinates to the same point on screen in to's
     * coordinates. Without either view the matrix is the identity.
     */
    public static void computeTransformMatrix(Matrix matrix, View from, View to) {
        matrix.reset();
        if (from == null || to == null) {
            return;
        }
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);
        matrix.setTranslate(fromLocation[0] - toLocation[0], fromLocation[1] - toLocation[1]);
    }
}
