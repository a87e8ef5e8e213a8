package com.google.android.apps.inputmethod.keyboard.widget;

import android.view.View;

/**
 * Something whose content can be paged up and down, with optional
 * page-up and page-down keys.
 *
 */
public interface Pageable {

  /**
   * XML attribute names for the page-up and page-down keys. Layouts must use these exact strings.
   */
  public static final String XML_ATTR_PAGE_UP_KEY = "page_up_key";
  public static final String XML_ATTR_PAGE_DOWN_KEY = "page_down_key";

  /**
   * "Turns" the page to show more soft keys.
   */
  public boolean pageDown();

  /**
   * "Turns" pages to show soft keys (candidate) on the previous page.
   */
  public boolean pageUp();

  /**
   * Sets soft key to "page up".
   *
   * @param pageUpKey The view of the page-up key.
   */
  public void setPageUpKey(View pageUpKey);

  /**
   * Sets soft key to "page down".
   *
   * @param pageDownKey The view of the page-down key.
   */
  public void setPageDownKey(View pageDownKey);

  /**
   * Gets current page is the last page or not.
   *
   * @return The page is the last or not.
   */
  public boolean isLastPage();

  /**
   * Gets current page is the first page or not.
   *
   * @return The page is the first or not.
   */
  public boolean isFirstPage();
}
