/*
 * Asks a page to estimate how many pages the holder's soft key definitions need, then stores the
 * result as the holder's page count. It notifies only when the estimate is not negative. The array
 * reference is captured at construction, so a later replacement of the holder's array is not seen
 * by this run.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsPage;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;

public final class PageCountEstimateTask implements Runnable {
    public final PageableSoftKeyListHolderView holderView;
    public final ISoftKeyViewsPage page;
    public final SoftKeyDef[] softKeyDefs;

    public PageCountEstimateTask(PageableSoftKeyListHolderView pageableSoftKeyListHolderView, ISoftKeyViewsPage iSoftKeyViewsPage) {
        this.holderView = pageableSoftKeyListHolderView;
        this.page = iSoftKeyViewsPage;
        this.softKeyDefs = pageableSoftKeyListHolderView.softKeyDefs;
    }

    @Override
    public final void run() {
        this.holderView.pageCount = this.page.estimatePageCount(this.softKeyDefs);
        // A negative estimate still overwrites pageCount, but sends no notification.
        if (this.holderView.pageCount >= 0) {
            this.holderView.notifyPageCountChanged();
        }
    }
}
