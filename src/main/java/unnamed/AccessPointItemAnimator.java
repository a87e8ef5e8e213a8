package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.wear.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shifts the bar items after a hovered slot by one item width while an access point is dragged
 * over the bar, moves them back, and flashes the slot an access point is dropped on.
 */
public final class AccessPointItemAnimator {
    public final int shiftAnimatorRes = R.animator.access_points_order_update_transx;
    public final Context context;
    public final Set<View> shiftedViews = new HashSet<>();
    public final Map<View, ObjectAnimator> shiftAnimators = new HashMap<>();
    public final Map<View, ObjectAnimator> restoreAnimators = new HashMap<>();
    public AccessPointsBar accessPointsBar;
    public ObjectAnimator flashAnimator;
    public boolean isRtl;

    public AccessPointItemAnimator(Context context) {
        this.context = context;
    }

    /** An animator of the view's horizontal translation from the given resource. */
    public ObjectAnimator createAnimator(View view, int animatorRes) {
        ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, animatorRes);
        animator.setProperty(View.TRANSLATION_X);
        animator.setTarget(view);
        return animator;
    }

    /** Moves a shifted item back to its own place. */
    public void restoreView(View view) {
        ObjectAnimator shift = shiftAnimators.remove(view);
        if (shift != null) {
            shift.cancel();
        }
        ObjectAnimator restore = createAnimator(view, shiftAnimatorRes);
        restore.setFloatValues(view.getTranslationX(), 0.0F);
        restoreAnimators.put(view, restore);
        restore.start();
    }

    /** Stops every shift and puts all items back at once. */
    public void reset() {
        for (ObjectAnimator animator : shiftAnimators.values()) {
            animator.cancel();
        }
        for (ObjectAnimator animator : restoreAnimators.values()) {
            animator.cancel();
        }
        for (View view : shiftedViews) {
            view.setTranslationX(0.0F);
        }
        for (View view : restoreAnimators.keySet()) {
            view.setTranslationX(0.0F);
        }
        shiftAnimators.clear();
        restoreAnimators.clear();
        shiftedViews.clear();
    }
}
