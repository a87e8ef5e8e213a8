package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

/**
 * A soft key list holder that shows its keys a page at a time.
 */
public interface PageableSoftKeyListHolder extends Pageable, ISoftKeyListHolder {
  /** Told of page changes. */
  interface Delegate {
    void onCurrentPageChanged(Pageable pageable, int currentPage);

    void onPageCountChanged(int pageCount);

    /** Told while the user drags between pages. */
    void onPageScrolling(int currentPage, float positionOffset);
  }

  void setDelegate(Delegate delegate);
}
