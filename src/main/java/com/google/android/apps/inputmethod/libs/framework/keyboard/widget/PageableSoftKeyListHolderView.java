package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

import unnamed.StateAttrs;
import unnamed.MetaVersionSettings;
import unnamed.PageCountEstimateTask;
import unnamed.SoftKeyDefFilter;
import unnamed.SoftKeyListDelegate;
import unnamed.SoftKeyPageLayoutTask;

/**
 * Shows a list of soft keys on pages the user swipes through. Each page is a view of the layout
 * named by the page_layout attribute; a page takes as many keys as fit, so where each page starts
 * is learned as pages are laid out.
 */
public class PageableSoftKeyListHolderView extends BidiViewPager
    implements PageableSoftKeyListHolder {
  /** The most keys kept after each separator when keys are filtered. */
  private static final int MAX_FILTERED_KEYS = Integer.MAX_VALUE;

  public final Context context;
  public final int pageLayoutId;
  /** Whether keys that can't be shown are filtered out. */
  public final boolean filterEnabled;
  public SoftKeyListDelegate delegate;
  public Delegate pageListener;
  public SoftKeyDef[] softKeyDefs;
  /** Definitions set by id, applied over the list on every page. */
  public final SparseArray<SoftKeyDef> overriddenSoftKeyDefs = new SparseArray<>();
  /** The index of the first key of each page whose start is known. */
  public final SparseIntArray pageStartIndices = new SparseIntArray();
  /** The page views in use, by page index. */
  public final SparseArray<ISoftKeyViewsPage> pages = new SparseArray<>();
  /** The pages in use that got their keys. */
  public final SparseBooleanArray boundPages = new SparseBooleanArray();
  public ISoftKeyViewsPage cachedPage;
  public int pageCount;
  public int boundPageCount;
  public int currentPage;
  public int firstPageIndex;
  public MetaVersionSettings metaVersionSettings = MetaVersionSettings.DISABLED;
  public SoftKeyViewListener softKeyViewListener;
  public float widthRatio = 1.0f;
  public float heightRatio = 1.0f;
  public final PagesAdapter pagesAdapter = new PagesAdapter();

  public PageableSoftKeyListHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    pageLayoutId = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "page_layout", 0);
    filterEnabled = attrs != null && attrs.getAttributeBooleanValue(null, "filter_enabled", false);
    setPageAdapter(pagesAdapter);
    addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
          pageListener.onPageScrolling(pagesAdapter.toLogicalPosition(position), positionOffset);
        }
      }
    });
  }

  /** The page that shows the first keys; it also measures how many keys fit on a page. */
  public ISoftKeyViewsPage getFirstPage() {
    if (cachedPage == null) {
      cachedPage = inflatePage(this);
    }
    return cachedPage;
  }

  private ISoftKeyViewsPage inflatePage(ViewGroup container) {
    ISoftKeyViewsPage page = (ISoftKeyViewsPage)
        LayoutInflater.from(context).inflate(pageLayoutId, container, false);
    if (softKeyViewListener != null) {
      page.setSoftKeyViewListener(softKeyViewListener);
    }
    page.setRatio(widthRatio, heightRatio);
    return page;
  }

  /** Starts laying out the keys again from the first page. */
  public void initPages() {
    ISoftKeyViewsPage firstPage = getFirstPage();
    boundPageCount = 0;
    pageStartIndices.append(0, 0);
    firstPage.setPageCountCallback(new PageCountEstimateTask(this, firstPage));
    pagesAdapter.notifyPagesChanged();
  }

  /** Forgets the page layout and shows the keys again. */
  public void refreshSoftKeys() {
    pageStartIndices.clear();
    boundPages.clear();
    pageCount = 0;
    initPages();
    for (int i = 0; i < pages.size(); i++) {
      bindPage(pages.keyAt(i), pages.valueAt(i));
    }
    scrollToPage(0, false);
  }

  @Override
  public void setSoftKeyDefs(SoftKeyDef[] softKeyDefs) {
    this.softKeyDefs = softKeyDefs;
    refreshSoftKeys();
  }

  @Override
  public boolean setSoftKeyDef(int softKeyId, SoftKeyDef softKeyDef) {
    overriddenSoftKeyDefs.put(softKeyId, softKeyDef);
    boolean found = false;
    for (int i = 0; i < pages.size(); i++) {
      found |= pages.valueAt(i).setSoftKeyDef(softKeyId, softKeyDef);
    }
    return found;
  }

  /** The keys to show, filtered when filtering is on; never null. */
  public SoftKeyDef[] getSoftKeyDefs() {
    SoftKeyDef[] defs = softKeyDefs;
    if (filterEnabled && defs != null) {
      defs = SoftKeyDefFilter.filterSoftKeyDefs(defs, metaVersionSettings, MAX_FILTERED_KEYS);
    }
    return defs == null ? StateAttrs.emptyArray(SoftKeyDef.class) : defs;
  }

  /** The task that shows on the page of the index the keys from the start index on. */
  protected Runnable createPageUpdateTask(int pageIndex, ISoftKeyViewsPage page, int startIndex) {
    return new SoftKeyPageLayoutTask(this, page, startIndex, pageIndex);
  }

  /**
   * Gives the page its keys once where it starts is known; a bound page tells where the next one
   * starts.
   */
  private void bindPage(int pageIndex, ISoftKeyViewsPage page) {
    int startIndex = pageStartIndices.get(pageIndex, -1);
    if (startIndex >= 0 && !boundPages.get(pageIndex)) {
      boundPages.put(pageIndex, true);
      page.setSoftKeyDefsCallback(createPageUpdateTask(pageIndex, page, startIndex));
      ((View) page).requestLayout();
    }
  }

  /** Called when a page got its keys: the next page's start may now be known. */
  public void onPageBound() {
    boundPageCount++;
    for (int i = 0; i < pages.size(); i++) {
      bindPage(pages.keyAt(i), pages.valueAt(i));
    }
  }

  public int getMaxItemCountPerPage() {
    return getFirstPage().getMaxItemCountPerPage();
  }

  public void scrollToPage(int page, boolean smoothScroll) {
    pagesAdapter.notifyPagesChanged();
    if (page >= 0 && page < pagesAdapter.getPageCount()) {
      setCurrentPage(page, smoothScroll);
    }
  }

  protected void notifyCurrentPageChanged() {
    if (pageListener != null) {
      pageListener.onCurrentPageChanged(this, currentPage);
    }
  }

  public void notifyPageCountChanged() {
    pagesAdapter.notifyPagesChanged();
    if (pageListener != null) {
      pageListener.onPageCountChanged(pageCount);
    }
  }

  @Override
  public void setDelegate(Delegate delegate) {
    pageListener = delegate;
  }

  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    softKeyViewListener = listener;
    for (int i = 0; i < pages.size(); i++) {
      pages.valueAt(i).setSoftKeyViewListener(listener);
    }
  }

  @Override
  public void setRatio(float widthRatio, float heightRatio) {
    this.widthRatio = widthRatio;
    this.heightRatio = heightRatio;
    for (int i = 0; i < pages.size(); i++) {
      pages.valueAt(i).setRatio(widthRatio, heightRatio);
    }
  }

  @Override
  public boolean pageUp() {
    if (isFirstPage()) {
      return false;
    }
    scrollToPage(currentPage - 1, true);
    return true;
  }

  @Override
  public boolean pageDown() {
    if (isLastPage()) {
      return false;
    }
    scrollToPage(currentPage + 1, true);
    return true;
  }

  @Override
  public boolean isFirstPage() {
    return currentPage <= 0;
  }

  @Override
  public boolean isLastPage() {
    return currentPage >= pagesAdapter.getPageCount() - 1;
  }

  /** Makes a page view for each page; the first page view is reused for page 0. */
  public final class PagesAdapter extends BidiViewPager.PageAdapter {
    @Override
    public int getPageCount() {
      if (pageCount > 0) {
        return pageCount;
      }
      return softKeyDefs != null && softKeyDefs.length > 0 ? 1 : 0;
    }

    @Override
    public Object instantiatePage(ViewGroup container, int position) {
      int index = toLogicalPosition(position);
      ISoftKeyViewsPage page;
      if (index == 0 && ((View) getFirstPage()).getParent() == null) {
        page = getFirstPage();
      } else {
        page = inflatePage(container);
      }
      container.addView((View) page);
      pages.put(index, page);
      bindPage(index, page);
      return page;
    }

    @Override
    public void destroyPage(ViewGroup container, Object page) {
      container.removeView((View) page);
      int i = pages.indexOfValue((ISoftKeyViewsPage) page);
      if (i >= 0) {
        boundPages.delete(pages.keyAt(i));
        pages.removeAt(i);
      }
    }

    @Override
    public boolean isViewFromPage(View view, Object page) {
      return view == page;
    }

    @Override
    public void setPrimaryPage(int position, Object page) {
      int index = toLogicalPosition(position);
      if (index != currentPage) {
        currentPage = index;
        notifyCurrentPageChanged();
      }
    }

    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    public void notifyPagesChanged() {
      notifyDataSetChanged();
    }
  }
}
