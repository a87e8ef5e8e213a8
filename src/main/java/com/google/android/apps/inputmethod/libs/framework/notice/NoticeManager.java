package com.google.android.apps.inputmethod.libs.framework.notice;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableRecentSubCategorySoftKeyListHolderView;

import unnamed.SoftKeyListDelegate;

/**
 * The delegate of a sub-category soft key list holder.
 */
public final class NoticeManager implements SoftKeyListDelegate {
  public final PageableRecentSubCategorySoftKeyListHolderView holderView;

  public NoticeManager(PageableRecentSubCategorySoftKeyListHolderView holderView) {
    this.holderView = holderView;
  }
}
