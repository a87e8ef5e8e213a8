/*
 * Rebuilds the paging model of a sub-categorized soft key list. The holder's flat key definitions
 * are split into sub categories at separator keys, recording each sub category's id, title and
 * sticky flag. The page then estimates how many pages each sub category needs and where each page
 * starts. Finally the total page count is published and the view scrolls to the first sub
 * category's page. SoftKeyPageBindTask later uses these lists to map a page back to its sub
 * category.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsPage;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableRecentSubCategorySoftKeyListHolderView;

import java.util.ArrayList;

public final class SubCategoryPagesUpdateTask implements Runnable {
    public final PageableRecentSubCategorySoftKeyListHolderView holderView;
    public final ISoftKeyViewsPage page;
    
    @Override
    public final void run() {
        PageableRecentSubCategorySoftKeyListHolderView holderView = this.holderView;
        ISoftKeyViewsPage page = this.page;
        // Clears the keys, ids, titles and sticky flags from an earlier run before rebuilding.
        holderView.pageSoftKeyDefs.clear();
        holderView.subCategoryIds.clear();
        holderView.subCategoryTitles.clear();
        holderView.subCategoryStickyFlags.clear();

        ArrayList<SoftKeyDef> currentCategory = null;
        
        // Split the flat key list into sub categories at each separator key.
        SoftKeyDef key[] = holderView.getSoftKeyDefs();
        for (int i = 0; i < key.length; i++) {
            SoftKeyDef current = key[i];
            if (current.id == PageableRecentSubCategorySoftKeyListHolderView.softKeySubCategorySeparatorId || current.id == PageableRecentSubCategorySoftKeyListHolderView.softKeySubCategorySeparatorStickyId) {
                currentCategory = new ArrayList<SoftKeyDef>();
                holderView.pageSoftKeyDefs.add(currentCategory);

                // A separator's press action carries the sub category's keyboard state as a string
                // in its first key data, and that string is parsed into the id stored for this sub
                // category.
                String keyboardStateValueString = (String) current.getAction(GestureType.PRESS).keyDatas[0].data;
                long id = KeyboardState.parseState(keyboardStateValueString);
                holderView.subCategoryIds.add(Long.valueOf(id));
                holderView.subCategoryTitles.add(current.contentDescription);

                if (current.id == PageableRecentSubCategorySoftKeyListHolderView.softKeySubCategorySeparatorStickyId) {
                    // Sticky flags are keyed by the separator's index in the flat list, not by sub
                    // category number; a sticky separator at index 5 stores true at 5.
                    holderView.subCategoryStickyFlags.put(i, true);
                }
            }else {
                // Keys before the first separator belong to no sub category: they throw when
                // DebugFlags.isDebug is set and are otherwise dropped.
                if (currentCategory!=null)
                {
                    currentCategory.add(current);
                
                }else 
                {
                
                    if (DebugFlags.isDebug){
                    
                        throw new RuntimeException("The definition of sub category softkeydefs is wrong");
                    }
                }
             
            }

        }
        
        holderView.subCategoryPageCounts.clear();
        
        // The first page is recorded as starting at key 0 only when paging begins at page 0,
        // definitions exist and at least one sub category was found.
        if ((holderView.getSoftKeyDefs() != null) && (holderView.pageSoftKeyDefs.size() > 0) && (holderView.firstPageIndex == 0)) {
            holderView.pageStartIndices.append(holderView.firstPageIndex, 0);
        }

        holderView.subCategoryIndex = 0;
        holderView.pageCount = 0;

            
        for (int i = 0; i < holderView.pageSoftKeyDefs.size(); i++) {
                
            int nSubCategoryPageCount = 0;
            // When hasPageContent is false the count stays 0, so that sub category adds no pages
            // to the total.
            if (holderView.hasPageContent(i)) {
                ArrayList<SoftKeyDef> softkeys = holderView.pageSoftKeyDefs.get(i);
                SoftKeyDef[] keyDefs = new SoftKeyDef[softkeys.size()];
                nSubCategoryPageCount = page.estimatePageCount(softkeys.toArray(keyDefs));
                
                // An estimate of 0 still gives the sub category one page, starting at its key 0.
                if (nSubCategoryPageCount == 0)
                {
                    nSubCategoryPageCount = 1;
                    holderView.pageStartIndices.append(holderView.pageCount, 0);
                }else 
                {
                    int keyIndex = 0;
                    int pageIndex = holderView.pageCount;
                    // Start indices are relative to the sub category's own key array but keyed by
                    // global page number; e.g. with 3 earlier pages and 10 keys taking 6 and then
                    // 4 per page, pages 3 and 4 start at keys 0 and 6.
                    while (keyIndex < keyDefs.length) {
                        int nSoftKeysPerPage = page.estimateSoftKeyConsumedInPage(keyDefs, keyIndex);
                            
                        holderView.pageStartIndices.append(pageIndex, keyIndex);
                        keyIndex += nSoftKeysPerPage;
                        ++pageIndex;
                    }
                }

            }
            holderView.subCategoryPageCounts.add(Integer.valueOf(nSubCategoryPageCount));
            // pageCount doubles as the global index of the next sub category's first page.
            holderView.pageCount+=nSubCategoryPageCount;
        }

            
        holderView.notifyPageCountChanged();
        // subCategoryIndex was reset to 0 above, so this scrolls to the first sub category's first
        // page without animation.
        holderView.scrollToPage(holderView.getPageOffset(holderView.subCategoryIndex), false);
        
    }

    public SubCategoryPagesUpdateTask(PageableRecentSubCategorySoftKeyListHolderView holderView,
            ISoftKeyViewsPage page) {
        this.holderView = holderView;
        this.page = page;
    }
}
