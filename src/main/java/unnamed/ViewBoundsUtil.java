package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

/**
 * Maps points and bounds between the coordinates of views in one hierarchy, taking each view's
 * position, scroll and transformation into account.
 */
public final class ViewBoundsUtil {
    private ViewBoundsUtil() {
    }

    /**
     * Appends to m the transformation from the view's coordinates to the ancestor's; a null
     * ancestor means the root of the hierarchy.
     */
    public static void applyViewTransform(Matrix m, View view, View ancestor) {
        View current = view;
        while (current != null && current != ancestor) {
            Matrix own = current.getMatrix();
            if (!own.isIdentity()) {
                m.postConcat(own);
            }
            m.postTranslate(current.getLeft(), current.getTop());
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                View parentView = (View) parent;
                m.postTranslate(-parentView.getScrollX(), -parentView.getScrollY());
                current = parentView;
            } else {
                break;
            }
        }
    }

    /**
     * Sets rect to the view's bounds in the coordinates of another view of its hierarchy, an
     * ancestor or not (a popup's items in those of the keyboard under it); null: the root's.
     */
    public static void getRelativeBounds(View view, View ancestor, Rect rect) {
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        transform(view, ancestor).mapRect(bounds);
        bounds.round(rect);
    }

    /** Maps the point in place from the coordinates of view from to those of view to. */
    public static void transformPoint(float[] point, View from, View to) {
        transform(from, to).mapPoints(point);
    }

    /** The transformation from the coordinates of view from to those of view to (null: the root). */
    private static Matrix transform(View from, View to) {
        Matrix m = new Matrix();
        applyViewTransform(m, from, null);
        if (to != null) {
            Matrix toRoot = new Matrix();
            applyViewTransform(toRoot, to, null);
            Matrix rootToTarget = new Matrix();
            toRoot.invert(rootToTarget);
            m.postConcat(rootToTarget);
        }
        return m;
    }

    public static void locate(int[] point, View from, View to) {
        float[] p = {point[0], point[1]};
        transformPoint(p, from, to);
        point[0] = Math.round(p[0]);
        point[1] = Math.round(p[1]);
    }

    public static float getTotalScaleX(View view) {
        float scale = 1f;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            scale *= ((View) v).getScaleX();
        }
        return scale;
    }

    public static float getTotalScaleY(View view) {
        float scale = 1f;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            scale *= ((View) v).getScaleY();
        }
        return scale;
    }

    /** Sets location to the view's top-left corner on the screen. */
    public static void getLocation(View view, int[] location) {
        view.getLocationOnScreen(location);
    }

    /** Sets rect to the view's bounds on the screen. */
    public static void getBounds(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
