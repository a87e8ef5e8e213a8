package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view pager whose pages keep their logical order in both layout directions: in a right-to-left
 * layout the first page sits at the right end.
 */
public class BidiViewPager extends ViewPager {

  /**
   * Pages of a {@link BidiViewPager}, addressed by logical position; pager positions are turned
   * into logical ones with {@link #toLogicalPosition(int)}.
   */
  public abstract static class PageAdapter extends PagerAdapter {
    private BidiViewPager pager;

    public abstract int getPageCount();

    public abstract Object instantiatePage(ViewGroup container, int position);

    public abstract void destroyPage(ViewGroup container, Object page);

    public abstract boolean isViewFromPage(View view, Object page);

    public void setPrimaryPage(int position, Object page) {
    }

    /** The logical position of a pager position; the two differ only right to left. */
    public final int toLogicalPosition(int position) {
      return pager != null && pager.isRtl() ? getPageCount() - 1 - position : position;
    }

    @Override
    public final int getCount() {
      return getPageCount();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      return instantiatePage(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      destroyPage(container, object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      return isViewFromPage(view, object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
      setPrimaryPage(position, object);
    }
  }

  private PageAdapter pageAdapter;

  public BidiViewPager(Context context) {
    super(context);
  }

  public BidiViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  final boolean isRtl() {
    return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  public void setPageAdapter(PageAdapter adapter) {
    pageAdapter = adapter;
    adapter.pager = this;
    setAdapter(adapter);
  }

  /** Turns a logical position into a pager position; the mapping is its own inverse. */
  private int toPagerPosition(int logical) {
    return pageAdapter == null ? logical : pageAdapter.toLogicalPosition(logical);
  }

  /** The logical position of the page shown. */
  public int getCurrentPage() {
    return toPagerPosition(getCurrentItem());
  }

  public void setCurrentPage(int page, boolean smoothScroll) {
    setCurrentItem(toPagerPosition(page), smoothScroll);
  }

  /** Scrolls smoothly to the page at the logical position. */
  public void scrollToPage(int page) {
    setCurrentPage(page, true);
  }
}
