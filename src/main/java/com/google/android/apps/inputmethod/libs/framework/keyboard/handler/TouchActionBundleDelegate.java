/*
 * Lists what a KeyTouchHandler asks of its owner while it tracks one pointer: timing and distance
 * thresholds, popup and feedback services, the double-tap timer, firing of key data, and the
 * two-step release back to a pool. TappingActionHelper is the implementation shown here.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyTouchHandler;
import unnamed.PopupController;

public abstract interface TouchActionBundleDelegate {
  public abstract SoftKeyboardView getSoftKeyboardView();

  public abstract View findTargetView(MotionEvent event, int pointerIndex);

  /**
   * The implementation returns a longer delay while accessibility is enabled.
   */
  public abstract int getLongPressDelayMsec();

  public abstract boolean getShouldResetLongPressOnDrift(int keyCode);

  public abstract boolean getShouldResetRepeatOnDrift(int keyCode);

  /**
   * The result is a pixel threshold picked from the key's slide sensitivity setting.
   */
  public abstract int getSlideSensitivity(SoftKeyView keyView);

  public abstract int getDistanceThresholdForCancelingActionOnKey();

  public abstract boolean shouldShowPopupOnKeyPress();

  public abstract void playMediaEffect(KeyData keyData);

  public abstract void performHapticFeedback(View view, int feedbackConstant);

  public abstract void fireKeyData(KeyTouchHandler touchHandler,
                                   GestureType touchAction, KeyData keyData, SoftKeyDef keyDef,
                                   boolean releaseRepeat, boolean resetRepeat, int currentPointerId,
                                   boolean fromPopup);

  public abstract void startDoubleTapTimer(SoftKeyView keyView, int keyIndex);

  /**
   * True only when a timer started for the same key view and key code is still running.
   */
  public abstract boolean isInDoubleTapTimeout(SoftKeyView keyView, int keyIndex);

  public abstract void cancelOtherDoubleTapTimer(SoftKeyView exceptedKeyView);

  public abstract void cancelCurrentDoubleTapTimer(SoftKeyView exceptedKeyView);

  public abstract void startLongPressAction();

  public abstract void showAccessibilityFullScreenPopupView();

  public abstract void hideAccessibilityFullScreenPopupView();

  public abstract PopupController obtainPopupHandler();

  public abstract void recyclePopupHandler(PopupController popupHandler);

  public abstract boolean isOccupied(SoftKeyView keyView);

  /**
   * Release takes two calls in order: willRelease moves the handler from the active set to the
   * pending set, and hasReleased then returns it and its popup controller to their pools.
   */
  public abstract void willRelease(KeyTouchHandler touchHandler);

  public abstract void hasReleased(KeyTouchHandler touchHandler);

  public abstract void releaseAllActiveBundles();

  public abstract boolean isChordStarted();
}
