/*
 * A one-shot layout listener that keeps a panel icon drawn where it was before a layout pass moved
 * it, if the panel is tracking that icon in startPositions.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointIconRestoreListener implements View.OnLayoutChangeListener {
    public AccessPointIconRestoreListener(AccessPointsPanel accessPointsPanel) {
        this.panel = accessPointsPanel;
    }

    public final AccessPointsPanel panel;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (panel.startPositions.containsKey(v)) {
            // Adds the left-edge shift to the translation: oldLeft 100, left 60 and translation 0
            // give 40, so the icon stays where it was drawn.
            v.setTranslationX(oldLeft - left + v.getTranslationX());
        }
        // The listener removes itself on every call, whether or not the view is tracked, so each
        // registration acts on one layout change only.
        v.removeOnLayoutChangeListener(this);
    }
}
