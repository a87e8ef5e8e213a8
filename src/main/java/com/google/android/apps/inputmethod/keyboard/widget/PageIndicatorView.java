package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.core.XmlUtil;

/**
 * A {@link View view} that shows a dots-style page indicator. The indicator consists
 * of up to totalPages number of small image dots arranged patterned in a single line.
 *
 */
public class PageIndicatorView extends LinearLayout {

  private int totalPages;

  private int currentPage = 0;

  // A reference to the page indicator image resource id in the xml. We
  // use this id to inflate new copies of the ImageView in
  // {@link #setTotalPages(int)}.
  private int pageImageResId;

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Read the attributes from the xml file.
    totalPages = XmlUtil.getIntAttribute(getContext(), attrs, null, "total_pages", totalPages);
    // attrs must be non-null here. 0 means no image was given.
    pageImageResId = attrs.getAttributeResourceValue(null, "page_indicator_image", 0);
  }

  /**
   * Gets the total amount of pages.
   *
   * @return The total amount of pages.
   */
  public int getTotalPages() {
    return totalPages;
  }

  /**
   * Gets the current page for this page indicator view.
   *
   * @return The current page for this page indicator view.
   */
  public int getCurrentPage() {
    return currentPage;
  }

  /**
   * Chooses which of the ImageViews in the view should be "lit"
   * (i.e. marked as enabled).
   */
  private void updateIndicators() {
    // Assumes exactly one ImageView child per page, as built by buildIndicators.
    for (int i = 0; i < totalPages; ++i) {
      ImageView child = (ImageView) getChildAt(i);
      child.setEnabled(i == currentPage);
    }
  }

  /**
   * Sets the current page.
   *
   * @param currentPage The new current page.
   */
  public void setCurrentPage(int currentPage) {
    // Out-of-range pages are ignored. When totalPages is 0, every page is out of range.
    if (currentPage < 0 || currentPage >= totalPages) {
      return;
    }

    this.currentPage = currentPage;
    updateIndicators();
  }

  /**
   * Sets the total number of pages.
   *
   * @param totalPages The new total number of pages.
   */
  public void setTotalPages(int totalPages) {
    this.totalPages = totalPages;
    // Old dots are removed before rebuilding. currentPage is not reset, so if it is now past the
    // end, no dot is lit.
    removeAllViews();
    buildIndicators();
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Builds the dots for the total_pages read from XML once the children are inflated.
    buildIndicators();
  }

  /**
   * Creates the page indicator images.
   */
  private void buildIndicators() {
    // If no image was specified via an XML attribute, don't show indicators.
    // This overrides totalPages if totalPages was set via an xml attribute.
    if (pageImageResId == 0) {
      totalPages = 0;
    }

    for (int i = 0; i < totalPages; ++i) {
      // Passing this as the root attaches each inflated dot as a child.
      inflate(getContext(), pageImageResId, this);
    }
    updateIndicators();
  }
}
