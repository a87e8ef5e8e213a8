/*
 * Wraps the candidates holder's pageDown in a Runnable, so the page-down step can be handed to
 * anything that runs one.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolderView;

public final class PageDownTask implements Runnable {
    public final PageableCandidatesHolderView candidatesHolderView;

    public PageDownTask(PageableCandidatesHolderView candidatesHolderView) {
        this.candidatesHolderView = candidatesHolderView;
    }

    @Override
    public final void run() {
        candidatesHolderView.pageDown();
    }
}
