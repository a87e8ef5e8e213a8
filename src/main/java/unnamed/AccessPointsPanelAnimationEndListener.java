/*
 * When the animation it listens to ends, resets the translation of every view recorded in the
 * panel's startPositions and empties that map. The views then sit at their laid-out positions, and
 * the next animation starts with no entries.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointsPanelAnimationEndListener extends AnimatorListenerAdapter {
    public final AccessPointsPanel panel;

    public AccessPointsPanelAnimationEndListener(AccessPointsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int childCount = this.panel.startPositions.size();
        for (int i = 0; i < childCount; i++) {
            this.panel.startPositions.keyAt(i).setTranslationX(0.0f);
        }
        this.panel.startPositions.clear();
    }
}
