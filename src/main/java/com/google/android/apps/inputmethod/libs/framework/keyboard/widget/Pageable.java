package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

/**
 * A view whose content is shown a page at a time.
 */
public interface Pageable {
  /** Goes to the previous page; false if there is none. */
  boolean pageUp();

  /** Goes to the next page; false if there is none. */
  boolean pageDown();

  boolean isFirstPage();

  boolean isLastPage();
}
