/*
 * Re-lays out the candidates holder using the row key count from the given CandidatePageLayout.
 * The count is read when the task runs, not when it is built.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolderView;

public final class PageableCandidatesRefreshTask implements Runnable {
    public final PageableCandidatesHolderView candidatesView;
    public final CandidatePageLayout state;

    public PageableCandidatesRefreshTask(PageableCandidatesHolderView candidatesHolderView,
            CandidatePageLayout state) {
        this.candidatesView = candidatesHolderView;
        this.state = state;
    }

    @Override
    public final void run() {
        candidatesView.relayoutCandidates(this.state.rowKeyCount, false);
    }
}
