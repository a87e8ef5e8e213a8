/*
 * Wraps the candidates holder's refreshPage in a Runnable, so the refresh can be deferred and run
 * as a task.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolderView;

public final class RefreshPageTask implements Runnable {
    public final PageableCandidatesHolderView candidatesHolderView;

    public RefreshPageTask(PageableCandidatesHolderView candidatesHolderView) {
        this.candidatesHolderView = candidatesHolderView;
    }

    @Override
    public final void run() {
        this.candidatesHolderView.refreshPage();
    }
}
