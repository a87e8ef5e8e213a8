/*
 * Passes a captured anchor view to the helper's anchor listener. The listener is looked up when
 * the task runs, so it must be set by then.
 */
package unnamed;

import android.view.View;

public final class PopupAnchorTask implements Runnable {
    public final PopupViewHelper holder;
    public final View anchorView;

    public PopupAnchorTask(PopupViewHelper popupViewHelper, View view) {
        this.holder = popupViewHelper;
        this.anchorView = view;
    }

    @Override
    public final void run() {
        this.holder.anchorListener.onAnchorReady(this.anchorView);
    }
}
