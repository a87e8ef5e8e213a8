package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.Metrics;

/**
 * What a motion event handler may ask of the keyboard that owns it.
 */
public interface IMotionEventHandlerDelegate {
  /** Sends the event to the keyboard. */
  void fireEvent(PooledKeyEvent event);

  /** Claims the rest of the current touch sequence for the calling handler. */
  void declareTargetHandler();

  KeyboardOptions getKeyboardDef();

  Layout2 getKeyboardViewDef();

  IKeyboard getKeyboard();

  View getKeyboardArea();

  IPopupViewManager getPopupViewManager();

  boolean isActive();

  long getLatestFingerUpTime();

  Metrics getMetrics();
}
