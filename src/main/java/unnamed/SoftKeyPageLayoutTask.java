/*
 * Binds one page of a flat soft key list. The page takes as many definitions as fit from
 * startIndex and reports how many it used, and the holder records where the following page begins.
 * The holder's overrides are then applied and the holder is told the page is bound.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsPage;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;

public final class SoftKeyPageLayoutTask implements Runnable {
    public final ISoftKeyViewsPage page;
    public final PageableSoftKeyListHolderView holderView;
    public final int startIndex;
    public final int pageIndex;

    public SoftKeyPageLayoutTask(PageableSoftKeyListHolderView holderView, ISoftKeyViewsPage page, int startIndex, int pageIndex) {
        this.holderView = holderView;
        this.page = page;
        this.startIndex = startIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        SoftKeyDef[] defs = this.holderView.getSoftKeyDefs();
        int usedSoftKeyDefs = this.page.setSoftKeyDefs(defs, this.startIndex);
        // Remember where the next page starts if keys are left over.
        if (defs.length > this.startIndex + usedSoftKeyDefs) {
            // E.g. 50 definitions, start 20 and 24 used make page pageIndex+1 start at 44. If 30
            // had been used, nothing would be recorded, since no keys would remain.
            this.holderView.pageStartIndices.append(this.pageIndex + 1, usedSoftKeyDefs + this.startIndex);
        }
        for (int i = 0; i < this.holderView.overriddenSoftKeyDefs.size(); i++) {
            this.page.setSoftKeyDef(this.holderView.overriddenSoftKeyDefs.keyAt(i), this.holderView.overriddenSoftKeyDefs.valueAt(i));
        }
        // Called after the overrides, so the page already holds its final definitions.
        this.holderView.onPageBound();
    }
}
