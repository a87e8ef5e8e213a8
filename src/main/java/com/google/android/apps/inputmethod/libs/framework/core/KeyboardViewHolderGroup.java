/*
 * Scaling frame layout whose setFraction passes the fraction straight to
 * ScalingFrameLayout.setScale to scale its content.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScalingFrameLayout;

public class KeyboardViewHolderGroup extends ScalingFrameLayout {

  public KeyboardViewHolderGroup(Context context) {
    super(context);
  }

  public KeyboardViewHolderGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setFraction(float fraction) {
    super.setScale(fraction);
  }
}
