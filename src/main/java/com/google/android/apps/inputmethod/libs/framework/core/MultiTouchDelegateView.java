package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The transparent overlay laid over the keyboard while it is being edited. */
public class MultiTouchDelegateView extends FrameLayout {
  public MultiTouchDelegateView(Context context) {
    super(context);
  }

  public MultiTouchDelegateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
