package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;

/**
 * Owns keyboard views that the view registry hands out; told when one of its views is discarded.
 */
public interface IKeyboardViewOwner {
  void discardKeyboardView(View view);
}
