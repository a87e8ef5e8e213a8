/*
 * A posted task that runs the panel's relayout and ends the pending period set by the layout
 * listener.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointsPanelResetTask implements Runnable {
    public final AccessPointsPanel panel;

    public AccessPointsPanelResetTask(AccessPointsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        AccessPointsPanel accessPointsPanel = this.panel;
        // Cleared before relayout, so a width change caused by this relayout can schedule another
        // pass.
        accessPointsPanel.relayoutPending = false;
        accessPointsPanel.relayout();
    }
}
