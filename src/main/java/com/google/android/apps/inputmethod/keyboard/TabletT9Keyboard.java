/*
 * T9 keyboard for tablets that adds a pageable reading-candidate holder found by tag. The holder
 * is hidden while the more-candidates area is visible, and page keys reach it only when the parent
 * does not consume them and the more-candidates holder is not shown.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.view.View;

import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.keyboard.widget.PageableSoftKeyListHolder;

/**
 * {@link T9Keyboard} for tablet, with a pageable reading text candidate view.
 *
 */
public class TabletT9Keyboard extends T9Keyboard  {
  /**
   * A view with reading text candidates in the input method candidate view.
   */
  private PageableSoftKeyListHolder pageableHolder;

  @Override
  protected void onKeyboardViewCreated(View view) {
    super.onKeyboardViewCreated(view);

    pageableHolder = (PageableSoftKeyListHolder) view.findViewWithTag(
        "default_pageable");
    if (pageableHolder != null) {
      pageableHolder.setSoftKeyViewOnTouchListener((View.OnTouchListener) view);
    }
  }

  @Override
  protected void onChangingMoreCandidatesAreaVisibility(boolean visible) {
    // Visibility is inverted: visible true hides the holder with GONE, so only one candidate area
    // takes space.
    if (pageableHolder != null) {
      ((View) pageableHolder).setVisibility(visible ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  protected boolean pageUp(KeyData keyData) {
    if (super.pageUp(keyData)) {
      return true;
    }
    // Returning false leaves the key unhandled when the more-candidates holder owns paging or no
    // pageable holder was found.
    if (isMoreCandidatesHolderShown() || pageableHolder == null) {
      return false;
    }
    pageableHolder.pageUp();
    return true;
  }

  @Override
  protected boolean pageDown(KeyData keyData) {
    if (super.pageDown(keyData)) {
      return true;
    }
    if (isMoreCandidatesHolderShown() || pageableHolder == null) {
      return false;
    }
    pageableHolder.pageDown();
    return true;
  }
}
