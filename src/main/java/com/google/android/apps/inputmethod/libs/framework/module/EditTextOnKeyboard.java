package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text box shown on the keyboard itself (a search box). Key events that the keyboard sends to
 * its input connection reach it through {@link unnamed.KeyEventInputConnection}.
 */
public class EditTextOnKeyboard extends EditText {
  public EditTextOnKeyboard(Context context) {
    super(context);
  }

  public EditTextOnKeyboard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
