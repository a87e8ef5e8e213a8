/*
 * Adds a paging fallback: when the superclass does not handle page up or page down, the holder
 * tagged "default_pageable" in the keyboard view is paged instead, and the key counts as handled.
 * It also decides which keys send the user back to the prime keyboard.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.KeyboardUtil;
import com.google.android.apps.inputmethod.keyboard.widget.PageableSoftKeyListHolder;

/**
 * Non-prime keyboard that pages its default {@link PageableSoftKeyListHolder}
 * when the base class does not handle paging.
 */
public class PageableNonPrimeKeyboard extends PageableKeyboard {
  private PageableSoftKeyListHolder pageableHolder;

  @Override
  protected void onKeyboardViewCreated(View view) {
    super.onKeyboardViewCreated(view);
    // The holder is found by tag rather than id, and the root view is cast to View.OnTouchListener
    // so the holder's keys report touches to it. A layout without the tag leaves paging to the
    // superclass alone.
    pageableHolder = (PageableSoftKeyListHolder)
      view.findViewWithTag("default_pageable");
    if (pageableHolder != null) {
      pageableHolder.setSoftKeyViewOnTouchListener((View.OnTouchListener) view);
    }
  }

  @Override
  protected boolean pageUp(KeyData keyData) {
    // The result is false only when neither the superclass nor a holder handles the key.
    boolean result = super.pageUp(keyData);
    if (!result) {
      if (pageableHolder != null) {
        pageableHolder.pageUp();
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  }

  @Override
  protected boolean pageDown(KeyData keyData) {
    boolean result = super.pageDown(keyData);
    if (!result) {
      if (pageableHolder != null) {
        pageableHolder.pageDown();
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  }

  /**
   * A null key, data that is not a String, or an empty string all give false.
   */
  @Override
  public boolean returnToPrime(KeyData keyData) {
    // Return to prime unless locked, when the key carries non-empty string data.
    return keyData != null && !KeyboardUtil.isLocked(this) && keyData.data instanceof String
        && !TextUtils.isEmpty((String) keyData.data);
  }
}
