package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import unnamed.PooledKeyEvent;

/**
 * Interface to handle touch event on popups.
 */
public interface IPopupEventHandler {
  /**
   * Handles the event convey on popups.
   */
  boolean handleEvent(PooledKeyEvent event);
}
