/*
 * Decides where gestures may begin on the pinyin 9-key keyboard. Gestures start only on decode
 * keys with key codes 2 to 9, and the input area is located by its t9 view id. Threshold sizes are
 * computed so they do not depend on key orientation.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.gestureui.AbstractGestureMotionEventHandler;
import com.google.android.apps.inputmethod.wear.R;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;

/**
 * An extension of {@link AbstractGestureMotionEventHandler} for the pinyin 9-key keyboard. Gesture
 * input starts only on the decode keys 2 to 9.
 */
public class Pinyin9KeyGestureHandler extends AbstractGestureMotionEventHandler {

  public Pinyin9KeyGestureHandler() {
    super(250, 0.4f, 0.1f, 3.0f);
  }

  @Override
  public ViewGroup getRootViewOfInputKeys(View keyboardView) {
    return null == keyboardView ? null
        : (ViewGroup) keyboardView.findViewById(R.id.t9_input_area);
  }

  @Override
  protected boolean allowGestureInput(SoftKeyView key) {
    KeyData keyData = key.getPressActionFirstKeyData();
    // Null key data, non-decode intentions and codes outside the inclusive range KEYCODE_2 to
    // KEYCODE_9 all return false.
    return null != keyData && KeyIntention.DECODE == keyData.intention
           && KeyEvent.KEYCODE_2 <= keyData.keyCode
           && keyData.keyCode <= KeyEvent.KEYCODE_9;
  }

  @Override
  protected int getKeyWidthForThresholdComputation() {
    // The shorter key side serves as the width and the longer as the height. A 80x120 key and a
    // 120x80 key both give width 80 and height 120.
    return Math.min(mLayoutData.keyWidth, mLayoutData.keyHeight);
  }

  @Override
  protected int getKeyHeightForThresholdComputation() {
    return Math.max(mLayoutData.keyWidth, mLayoutData.keyHeight);
  }
}
