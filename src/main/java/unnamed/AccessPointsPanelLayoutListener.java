/*
 * Schedules one relayout of the panel when the observed view's width changes.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointsPanelLayoutListener implements View.OnLayoutChangeListener {
    public final AccessPointsPanel panel;
    public final Runnable relayoutTask;

    public AccessPointsPanelLayoutListener(AccessPointsPanel panel, Runnable relayoutTask) {
        this.panel = panel;
        this.relayoutTask = relayoutTask;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AccessPointsPanel accessPointsPanel = this.panel;
        Runnable runnable = this.relayoutTask;
        // Height-only changes are ignored. relayoutPending stays true until the reset task runs,
        // so several width changes before then post the task only once. Posting defers the
        // relayout to the handler's queue instead of running it inside this layout callback.
        if ((right - left) != (oldRight - oldLeft) && !accessPointsPanel.relayoutPending) {
            accessPointsPanel.relayoutPending = true;
            accessPointsPanel.handler.post(runnable);
        }
    }
}
