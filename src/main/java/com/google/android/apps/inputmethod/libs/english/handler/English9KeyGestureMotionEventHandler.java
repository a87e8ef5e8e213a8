package com.google.android.apps.inputmethod.libs.english.handler;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.latin.handler.LatinGestureMotionEventHandler;
import com.google.android.apps.inputmethod.wear.R;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;

/**
 * The handler for handling the input with 9key keyboard layouts.
 */
public class English9KeyGestureMotionEventHandler extends LatinGestureMotionEventHandler {

  public English9KeyGestureMotionEventHandler() {
    super(1.2f);
  }

  @Override
  public ViewGroup getRootViewOfInputKeys(View currentInputView) {
    // A null view gives null; otherwise only keys inside the t9 input area are considered.
    return null == currentInputView ? null
                                    : (ViewGroup) currentInputView.findViewById(R.id.t9_input_area);
  }

  /**
   * Tells whether the key can be used in the gesture input. The 9 key layout only allows tracks
   * for DECODE keys.
   */
  @Override
  protected boolean allowGestureInput(SoftKeyView view) {
    if (!super.allowGestureInput(view)) {
      return false;
    }
    KeyData keyData = view.getPressActionFirstKeyData();
    // Keys with no press action data never take part in gestures.
    return (null != keyData) && (keyData.intention == KeyIntention.DECODE);
  }

  /**
   * The smaller of the two key dimensions is used as the key width, the larger one as the key
   * height.
   */
  @Override
  protected int getKeyWidthForThresholdComputation() {
    // For keys 120 wide and 80 tall this gives 80, and the height override gives 120, so
    // thresholds don't depend on key orientation.
    return Math.min(mLayoutData.keyWidth, mLayoutData.keyHeight);
  }

  @Override
  protected int getKeyHeightForThresholdComputation() {
    return Math.max(mLayoutData.keyWidth, mLayoutData.keyHeight);
  }
}
