/*
 * Binds one page of a sub-categorized soft key list. It finds which sub category owns the
 * requested page, then hands that sub category's key definitions to the page starting at
 * firstKeyIndex. Finally it applies the holder's overridden definitions. It relies on
 * subCategoryPageCounts and pageSoftKeyDefs being filled in the same order, as
 * SubCategoryPagesUpdateTask does.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsPage;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableRecentSubCategorySoftKeyListHolderView;

import java.util.ArrayList;

public final class SoftKeyPageBindTask implements Runnable {
	public final int firstKeyIndex;
	public final PageableRecentSubCategorySoftKeyListHolderView holderView;
	public final int position;
	public final ISoftKeyViewsPage page;

	public SoftKeyPageBindTask(PageableRecentSubCategorySoftKeyListHolderView holderView,
			int position, ISoftKeyViewsPage page, int firstKeyIndex) {
		this.holderView = holderView;
		this.position = position;
		this.page = page;
		this.firstKeyIndex = firstKeyIndex;
	}

	@Override
	public final void run() {
		PageableRecentSubCategorySoftKeyListHolderView holderView = this.holderView;
		int pageIndex = this.position;
		int i = 0;
		int j = 0;
		Object categoryDefs = null;
		// Find the sub category that contains the requested page.
		do {
			// Sub category pages are contiguous; e.g. with page counts 2 and 3, pages 0–1 belong
			// to sub category 0 and pages 2–4 to sub category 1. A position past the total throws
			// when DebugFlags.isDebug is set and otherwise falls back to sub category 0.
			if (i >= holderView.subCategoryPageCounts.size()) {
				if (DebugFlags.isDebug)
					throw new RuntimeException("The sub category softkeydef list is wrong");
				categoryDefs = holderView.pageSoftKeyDefs.get(0);
				break;
			}
			int k = holderView.subCategoryPageCounts.get(i);
			if (pageIndex >= j && pageIndex < j + k) {
				categoryDefs = holderView.pageSoftKeyDefs.get(i);
				break;
			}
			j += k;
			i++;
		} while (true);
		
		final SoftKeyDef[] defs = new SoftKeyDef[((ArrayList)categoryDefs).size()];
		
		
		this.page.setSoftKeyDefs(((ArrayList<SoftKeyDef>)categoryDefs).toArray(defs), this.firstKeyIndex);
		
		int index = 0;

		// Overrides are applied after setSoftKeyDefs, so the bulk assignment cannot replace them
		// afterwards.
		while (index < this.holderView.overriddenSoftKeyDefs.size()) {
			
			this.page.setSoftKeyDef(this.holderView.overriddenSoftKeyDefs.keyAt(index),
					this.holderView.overriddenSoftKeyDefs.valueAt(index));
			index++;
		}
	}
}
