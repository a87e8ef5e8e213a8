/*
 * Keeps soft keys grouped into sub-categories whose pages sit end to end in one page sequence,
 * with subCategoryPageCounts giving each group's page count. Page offsets and local page indices
 * are both summed from those counts. Swipes, handled in notifyCurrentPageChanged, and
 * scrollToSubCategory both go through setSubCategory. That method stores the new id, reports its
 * page count to the page listener and notifies the sub-category listener. getSoftKeyDefs merges
 * the base key list with the sub-category keys, keeping the base list's first key in front.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.notice.NoticeManager;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;

import unnamed.StateAttrs;
import unnamed.EventReporters;
import unnamed.ImeLogEvent;
import unnamed.SoftKeyDefFilter;
import unnamed.SoftKeyListDelegate;
import unnamed.SoftKeyPageBindTask;
import unnamed.SubCategoryPagesUpdateTask;

/**
 * View of soft keys with pages and sub-categories. It supports swiping to previous or next
 * sub-category. It has its first top pinned item.
 */
public class PageableRecentSubCategorySoftKeyListHolderView extends PageableSoftKeyListHolderView {

  public static final int softKeySubCategorySeparatorId = R.id.softkey_sub_category_separator;
  public static final int softKeySubCategorySeparatorStickyId =
      R.id.softkey_sub_category_separator_sticky;

  /**
   * Indexed by global page index in hasPageContent, as is subCategoryStickyFlags.
   */
  public final ArrayList<ArrayList<SoftKeyDef>> pageSoftKeyDefs = new ArrayList<>();
  /**
   * subCategoryIds, subCategoryTitles and subCategoryPageCounts are parallel lists: the position
   * that indexOf finds for an id selects that sub-category's title and page count.
   */
  public final ArrayList<Long> subCategoryIds = new ArrayList<>();
  public final ArrayList<CharSequence> subCategoryTitles = new ArrayList<>();
  public final ArrayList<Integer> subCategoryPageCounts = new ArrayList<>();
  public final SparseBooleanArray subCategoryStickyFlags = new SparseBooleanArray();

  public OnSubCategoryChangedListener subCategoryListener;
  /**
   * Zero means no sub-category has been set yet.
   */
  public long currentSubCategoryId;
  public int subCategoryIndex;
  public SoftKeyDef[] subCategorySoftKeyDefs;
  public SoftKeyListDelegate softKeyListDelegate = new NoticeManager(this);

  public PageableRecentSubCategorySoftKeyListHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The superclass delegate and softKeyListDelegate refer to the same NoticeManager instance.
    this.delegate = this.softKeyListDelegate;
  }

  @Override
  public final void initPages() {
    ISoftKeyViewsPage firstPage = getFirstPage();
    this.cachedPage = null;
    // Starts with a single bound page whose start index is 0; further page counts are handled by
    // the callback registered on the first page.
    this.boundPageCount = 1;
    this.pageStartIndices.append(0, 0);
    firstPage.setPageCountCallback(new SubCategoryPagesUpdateTask(this, firstPage));
    this.pagesAdapter.notifyPagesChanged();
  }

  /**
   * Called when a sub-category switches to another one. This will result in page count updates.
   *
   * @param byUser true if user intentionally changes the sub-category, false if the change is
   *               triggered by the system
   */
  public final void setSubCategory(long subCategoryId, boolean byUser) {
    // The first assignment, made while the id is still 0, is not logged as a swipe switch.
    if (this.currentSubCategoryId != 0L) {
      EventReporters.instance.logEvent(
          ImeLogEvent.SUBCATEGORY_KEYBOARD_SWITCHED_BY_SWIPE, Boolean.valueOf(byUser));
    }
    this.currentSubCategoryId = subCategoryId;
    // Must follow the assignment, because notifyPageCountChanged looks up the index of the new id.
    notifyPageCountChanged();
    if (this.subCategoryListener != null) {
      this.subCategoryListener.subCategoryChanged(this.currentSubCategoryId, byUser);
    }
  }

  @Override
  public void setSoftKeyDefs(SoftKeyDef[] softKeyDefs) {
    // The comparison is by identity, so passing the same array again skips the refresh even if its
    // contents changed.
    if (this.softKeyDefs != softKeyDefs) {
      this.softKeyDefs = softKeyDefs;
      refreshSoftKeys();
    }
  }

  public final void scrollToSubCategory(long targetSubCategoryId, int position) {
    if (currentSubCategoryId == targetSubCategoryId) {
      return;
    }

    // The listener is notified before the lookup, so it fires even when the scroll below is
    // abandoned.
    setSubCategory(targetSubCategoryId, false);
    int index = this.subCategoryIds.indexOf(targetSubCategoryId);
    // An id that is not in subCategoryIds falls back to the caller's position, and a position of
    // -1 cancels the scroll. For page counts [3, 2, 4] and a target at index 2, the scroll goes to
    // page 5.
    if (index == -1) {
      if (position == -1) {
        return;
      }
    } else {
      position = index;
    }
    int pageOffset = getPageOffset(position);
    scrollToPage(pageOffset, false);
  }

  /** Returns the total page count of the sub-categories before the given one. */
  public final int getPageOffset(int subCategoryPos) {
    int pos = 0;
    // For counts [3, 2, 4], getPageOffset(2) returns 3 + 2 = 5; a position past the list end
    // throws IndexOutOfBoundsException.
    for (int index = 0; index < subCategoryPos; index++) {
      pos += this.subCategoryPageCounts.get(index);
    }
    return pos;
  }

  @Override
  protected final void notifyCurrentPageChanged() {
    // A page of another sub-category, swiped or paged to, makes that sub-category current.
    int firstPage = 0;
    for (int index = 0; index < subCategoryPageCounts.size(); index++) {
      firstPage += subCategoryPageCounts.get(index);
      // Running totals mark where each sub-category ends. For counts [3, 2, 4] and currentPage 4,
      // the totals are 3 and then 5, so index 1 is chosen.
      if (currentPage < firstPage) {
        if (subCategoryIds.get(index) != currentSubCategoryId) {
          setSubCategory(subCategoryIds.get(index), true);
        }
        break;
      }
    }
    if (pageListener != null) {
      // The listener gets the page number within the sub-category, not the global page.
      pageListener.onCurrentPageChanged(this, toLocalPageIndex(currentPage));
    }
  }

  @Override
  public final void notifyPageCountChanged() {
    if (this.pageListener != null
        && this.subCategoryPageCounts != null
        && this.subCategoryPageCounts.size() > 0) {
      if (this.currentSubCategoryId != 0L) {
        // Only recomputed here and only for a nonzero id, so with id 0 the previous index stays;
        // an unknown id gives -1, which the range check skips.
        this.subCategoryIndex = this.subCategoryIds.indexOf(this.currentSubCategoryId);
      }
      if (this.subCategoryIndex >= 0 && this.subCategoryIndex < this.subCategoryPageCounts.size()) {
        int subCategoryPageCount = this.subCategoryPageCounts.get(this.subCategoryIndex);
        this.pageListener.onPageCountChanged(subCategoryPageCount);
      }
    }
  }

  public final String getSubCategoryDescription(long subCategoryId) {
    int targetPage = 0;
    // Sub-categories other than the current one are described as being on their first page.
    if (subCategoryId == currentSubCategoryId) {
      targetPage = toLocalPageIndex(currentPage);
    }
    String pageDescription = "";
    // If the string lookup fails, the page part of the description stays empty.
    try {
      pageDescription = this.context.getString(R.string.turn_page, Integer.toString(targetPage + 1));
    } catch (Exception e) {
      // ignore
    }
    int index = this.subCategoryIds.indexOf(subCategoryId);
    String subCategoryTitle =
        index >= 0 && index < this.subCategoryTitles.size()
            ? (String) this.subCategoryTitles.get(index)
            : "";
    // Joins the title and the page text, for example "Title. " followed by the turn_page text for
    // page 2.
    return String.format("%s. %s", new Object[] {subCategoryTitle, pageDescription});
  }

  @Override
  public final SoftKeyDef[] getSoftKeyDefs() {
    SoftKeyDef[] softKeys;
    // Whether or not filtering is on, the sub-category keys are merged after the base list's first
    // key.
    if (this.filterEnabled) {
      SoftKeyDef[] filteredKeys;
      if (this.metaVersionSettings.hasMetaVersion()) {
        filteredKeys =
            SoftKeyDefFilter.filterSoftKeyDefs(
                this.subCategorySoftKeyDefs, this.metaVersionSettings, 2147483647);
      } else {
        filteredKeys = SoftKeyDefFilter.filterSoftKeyDefs(this.subCategorySoftKeyDefs, 2147483647);
      }
      softKeys = mergeSoftKeyDefs(super.getSoftKeyDefs(), filteredKeys);
    } else {
      softKeys = mergeSoftKeyDefs(super.getSoftKeyDefs(), this.subCategorySoftKeyDefs);
    }
    // mergeSoftKeyDefs returns null only when both inputs are null, so callers get an empty array
    // instead.
    if (softKeys == null) {
      softKeys = StateAttrs.emptyArray(SoftKeyDef.class);
    }
    return softKeys;
  }

  public final boolean hasPageContent(int pageIdx) {
    // A page counts as having content if it is flagged sticky, even when it has no keys; an index
    // past pageSoftKeyDefs throws.
    return this.subCategoryStickyFlags.get(pageIdx) || !this.pageSoftKeyDefs.get(pageIdx).isEmpty();
  }

  @Override
  protected final Runnable createPageUpdateTask(int rangeStart, ISoftKeyViewsPage page, int range) {
    return new SoftKeyPageBindTask(this, rangeStart, page, range);
  }

  /** Converts a page position into the page index within the current sub-category. */
  public final int toLocalPageIndex(int pagePosition) {
    // For counts [3, 2, 4] with subCategoryIndex 1, page position 4 becomes 4 - 3 = 1.
    return pagePosition - getPageOffset(this.subCategoryIndex);
  }

  private static SoftKeyDef[] mergeSoftKeyDefs(
      SoftKeyDef[] keyDefs1, SoftKeyDef[] keyDefs2) {
    // If either input is null or empty, the other array is returned as is, without copying.
    boolean keyDefs1Empty = keyDefs1 == null || keyDefs1.length == 0;
    if (keyDefs1Empty) {
      return keyDefs2;
    }
    boolean keyDefs2Empty = keyDefs2 == null || keyDefs2.length == 0;
    if (keyDefs2Empty) {
      return keyDefs1;
    }
    SoftKeyDef[] mergedKeyDefs = new SoftKeyDef[keyDefs1.length + keyDefs2.length];
    int pos = 0;
    // Pins the first key of keyDefs1 in front, then adds all of keyDefs2, then the rest of
    // keyDefs1. For example [A, B, C] and [X, Y] give [A, X, Y, B, C].
    System.arraycopy(keyDefs1, pos, mergedKeyDefs, pos, 1);
    int pos2 = pos + 1;
    System.arraycopy(keyDefs2, 0, mergedKeyDefs, pos2, keyDefs2.length);
    pos2 += keyDefs2.length;
    System.arraycopy(keyDefs1, 1, mergedKeyDefs, pos2, keyDefs1.length - 1);
    return mergedKeyDefs;
  }

  /**
   * Interface to be notified when current sub-category is changed.
   */
  public interface OnSubCategoryChangedListener {

    /**
     * Called when current active sub-category is changed
     *
     * @param byUser whether the change is caused by user
     */
    void subCategoryChanged(long subCategoryId, boolean byUser);
  }
}
