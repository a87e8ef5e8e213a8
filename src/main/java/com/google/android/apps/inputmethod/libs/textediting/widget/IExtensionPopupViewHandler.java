package com.google.android.apps.inputmethod.libs.textediting.widget;

import android.view.View;

import unnamed.PooledKeyEvent;

/**
 * Shows the popup view of an extension over the keyboard, and keeps the popup's state.
 */
public interface IExtensionPopupViewHandler {
  /** Whether the popup takes the event. */
  boolean consumeEvent(PooledKeyEvent event);

  void createPopupView();

  void destroyPopupView();

  void showPopupView(View anchorView);

  void hidePopupView();

  boolean isPopupViewShown();

  /** The popup's state: 0, or the sub-category (1 to 3) it shows. */
  int getPopupViewState();

  void setPopupViewState(int state);
}
