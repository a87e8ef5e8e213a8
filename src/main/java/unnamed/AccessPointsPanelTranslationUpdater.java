/*
 * A per-frame update that slides each view in the panel's startPositions from its recorded left
 * edge to its current one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointsPanelTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AccessPointsPanel panel;

    public AccessPointsPanelTranslationUpdater(AccessPointsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        int childCount = this.panel.startPositions.size();
        for (int i = 0; i < childCount; i++) {
            View view = this.panel.startPositions.keyAt(i);
            // The offset is (start - left) * (1 - value): start 100, left 60 and value 0.25 give
            // 30, and value 1 leaves the view at its layout position.
            view.setTranslationX((this.panel.startPositions.valueAt(i).intValue() - view.getLeft()) * (1.0f - animatedValue));
        }
    }
}
