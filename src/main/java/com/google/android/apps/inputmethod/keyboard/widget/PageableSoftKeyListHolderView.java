package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.core.XmlUtil;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.SoftKeyView;

import java.util.List;

/**
 * A specific implementation of {@code PageableSoftKeyListHolder} using
 * ViewPager.
 * There are two main functions: 1. to hide or show SoftKeys specified by caller;
 * 2. to decide if there are other pages for caller to show/scroll keys to.
 * A typical usage of this class:
 * <PageableSoftKeyListHolderView
 *     android:id="@+id/pager_view"
 *     android:layout_width="fill_parent"
 *     android:layout_height="fill_parent"
 *     android:layout_weight="1"
 *     softkeyview_layout="@layout/softkey_text"
 * />
 * pagerView.setPageDownKey(pageDownKey);
 * pagerView.setPageUpKey(pageUpKey);
 */
public class PageableSoftKeyListHolderView extends ViewPager implements PageableSoftKeyListHolder {

  private final Context context;

  // Layout attributes.
  private final int softKeyLayoutId;
  private final int rowCount;
  private final int columnCount;
  private final int keysPerPage;
  private LinearLayout.LayoutParams keyLayoutParams;
  private LinearLayout.LayoutParams rowLayoutParams;

  // Special key buttons used for paging up and down.
  private final ViewReferenceAttributeHelper pageUpHelper;
  private final ViewReferenceAttributeHelper pageDownHelper;

  // Views for the soft keys of each page.  A page's entry stays null until
  // that page is created.
  SoftKeyView[][] softKeyViews;
  int currentPage;  // The page currently being displayed
  int pageCount;  // Total number of pages
  View currentShowView;

  private List softKeyDefs;  // The SoftKeyDefs used
  private View.OnTouchListener softKeyViewOnTouchListener;

  private final PagerAdapter pagerAdapter = new PageAdapter(this);

  // This class helps to handle multi-finger touch event.
  private final ViewPagerTouchHandleHelper touchHandleHelper;

  public PageableSoftKeyListHolderView(Context context) {
    this(context, null);
  }

  public PageableSoftKeyListHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    // If available, retrieve the ID of the custom layout to use for SoftKeyViews.
    if (attrs == null) {
      softKeyLayoutId = 0;
    } else {
      softKeyLayoutId = attrs.getAttributeResourceValue(null, "softkeyview_layout", 0);
    }

    // Determine how many rows and columns to use while laying out the softkeys.
    rowCount = XmlUtil.getIntAttribute(context, attrs, null, "row_count", 4);
    columnCount = XmlUtil.getIntAttribute(context, attrs, null, "column_count", 4);
    // Default 4 x 4 gives 16 keys per page. row_count and column_count must be positive, since
    // setSoftKeyDefs divides by this product.
    keysPerPage = rowCount * columnCount;

    // These LayoutParams are used to distribute keys evenly while paging.
    keyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                       LinearLayout.LayoutParams.FILL_PARENT,
                                       1.0f / columnCount);
    rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                       LinearLayout.LayoutParams.FILL_PARENT,
                                       1.0f / rowCount);

    // Find the Views for the "page up" and "page down" keys.
    pageUpHelper = new ViewReferenceAttributeHelper(context, attrs, this, null, "page_up_key");
    pageDownHelper = new ViewReferenceAttributeHelper(context, attrs, this, null, "page_down_key");

    // Initialize and assign the pager adapter.
    setAdapter(pagerAdapter);

    // Initialize the touch handle helper
    touchHandleHelper = new ViewPagerTouchHandleHelper(context);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);
    // The pager sees the original action first. The helper may then rewrite an ACTION_UP into
    // ACTION_CANCEL on the same event object.
    touchHandleHelper.onTouchEvent(event);
    return result;
  }

  // ---------- PageableSoftKeyListHolder interface methods ----------

  @Override
  public boolean isFirstPage() {
    return currentPage == 0;
  }

  @Override
  public boolean isLastPage() {
    return currentPage + 1 >= pageCount;
  }

  @Override
  public boolean pageDown() {
    if (isLastPage()) {
      return false;
    }
    // false jumps straight to the page with no scroll animation.
    setCurrentItem(currentPage + 1, false);
    return true;
  }

  @Override
  public boolean pageUp() {
    if (isFirstPage()) {
      return false;
    }
    setCurrentItem(currentPage - 1, false);
    return true;
  }

  @Override
  public void setPageDownKey(View view) {
    pageDownHelper.setView(view);
  }

  @Override
  public void setPageUpKey(View view) {
    pageUpHelper.setView(view);
  }

  @Override
  public void setSoftKeyDefs(List softKeyDefs) {
    this.softKeyDefs = softKeyDefs;
    int prevPageCount = pageCount;
    // Ceiling division. With 17 defs and 16 keys per page, (17 + 15) / 16 = 2 pages. An empty list
    // gives 0 pages. The list must not be null because size() is called on it.
    pageCount = (this.softKeyDefs.size() + keysPerPage - 1) / keysPerPage;
    // If we have a different number of pages, refresh everything.
    if (pageCount != prevPageCount) {
      // A change in page count may leave the old position out of range, so we go back to the first
      // page.
      currentPage = 0;
      currentShowView = null;
      // Every entry starts null, so the adapter builds each page afresh through createPage.
      softKeyViews = new SoftKeyView[pageCount][];
      pagerAdapter.notifyDataSetChanged();
      updatePageButtons();
    // If we have the same number of pages, simply reset the keys for each page.
    } else {
      refreshPages();
    }
  }

  /**
   * Resets the SoftKeyDefs for each of the pages that have been loaded.
   */
  private void refreshPages() {
    for (int i = 0; i < pageCount; ++i) {
      // A null entry is a page not created yet. It gets bound when createPage runs for it.
      SoftKeyView[] currentSoftKeyViews = softKeyViews[i];
      if (currentSoftKeyViews != null) {
        bindPage(i, currentSoftKeyViews);
      }
    }
  }

  /**
   * Creates a View with {@code keysPerPage} SoftKeyViews and associates it
   * with the specified page.  It is at this time that we connect up the
   * TouchListeners so that clicking on a SoftKeyView will trigger a SoftKeyDef.
   */
  View createPage(int pageNumber) {
    // Replaces any views previously held for this page.
    softKeyViews[pageNumber] = new SoftKeyView[keysPerPage];
    int keyNumber = 0;  // Keeps track of the index within this page.

    // Create the top-level page element.  This is a column containing
    // {@code rowCount} rows, each of which contains {@code columnCount}
    // SoftKeyViews.
    LinearLayout screen = new LinearLayout(context);
    screen.setOrientation(LinearLayout.VERTICAL);

    for (int row = 0; row < rowCount; ++row) {
      LinearLayout rowView = new LinearLayout(context);
      rowView.setOrientation(LinearLayout.HORIZONTAL);

      for (int column = 0; column < columnCount; ++column) {
        // Create a new SoftKeyView using the specified layoutId.
        SoftKeyView softKeyView;
        // 0 means no softkeyview_layout attribute was given. An inflated layout's root must be a
        // SoftKeyView or the cast throws.
        if (softKeyLayoutId != 0) {
          softKeyView = (SoftKeyView) inflate(context, softKeyLayoutId, null);
        } else {
          softKeyView = new SoftKeyView(context);
        }
        // Connect it to the touch listener set by the caller.
        softKeyView.setOnTouchListener(softKeyViewOnTouchListener);
        softKeyView.setMotionPointerTrapEnabled(false);
        rowView.addView(softKeyView, keyLayoutParams);
        // Keys are stored row by row. With 4 columns, row 1 column 2 lands at index 6.
        softKeyViews[pageNumber][keyNumber] = softKeyView;
        ++keyNumber;
      }

      screen.addView(rowView, rowLayoutParams);
    }

    // Assign the appropriate SoftKeyDefs to all the newly-created SoftKeyViews.
    bindPage(pageNumber, softKeyViews[pageNumber]);

    return screen;
  }

  /**
   * Sets the SoftKeyDefs for SoftKeyViews on a specified page.  SoftKeyViews past
   * the end of {@code softKeyDefs} get a null SoftKeyDef.
   */
  private void bindPage(int pageNumber, SoftKeyView[] softKeyViews) {
    // Index of this page's first def in the flat list. For example, page 2 with 16 keys per page
    // starts at 32.
    int firstKey = pageNumber * keysPerPage;
    // A page that starts past the end of the list returns early, so its views keep whatever defs
    // they had before.
    if (firstKey >= softKeyDefs.size()) {
      return;
    }

    for (int i = 0; i < softKeyViews.length; ++i) {
      if (i + firstKey < softKeyDefs.size()) {
        softKeyViews[i].setSoftKeyDef((SoftKeyDef) softKeyDefs.get(i + firstKey));
      } else {
        softKeyViews[i].setSoftKeyDef(null);
      }
    }
  }

  /**
   * Enables or disables the page up and page down keys according to the current
   * page, while this view is visible.
   */
  void updatePageButtons() {
    // While the view is not visible, the keys keep their current enabled state.
    if (getVisibility() == View.VISIBLE) {
      View v = pageUpHelper.getView();
      if (v != null) {
        v.setEnabled(!isFirstPage());
      }
      v = pageDownHelper.getView();
      if (v != null) {
        v.setEnabled(!isLastPage());
      }
    }
  }

  @Override
  public void setSoftKeyViewOnTouchListener(View.OnTouchListener onTouchListener) {
    softKeyViewOnTouchListener = onTouchListener;
  }

  public View getCurrentShowView() {
    return currentShowView;
  }
}
