package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the header and body keyboard views. keyboardScale mirrors the scale that one-handed mode
 * gives the keyboard, 1 outside it.
 */
public class KeyboardHolder extends LinearLayout {
  public float keyboardScale = 1.0f;

  public KeyboardHolder(Context context) {
    super(context);
  }

  public KeyboardHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
