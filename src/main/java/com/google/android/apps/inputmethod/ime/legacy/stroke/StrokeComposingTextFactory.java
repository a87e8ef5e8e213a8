/*
 * Factory whose createComposingText passes this factory into a new stroke composing text, so each
 * call returns a fresh instance.
 */
package com.google.android.apps.inputmethod.ime.legacy.stroke;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

public class StrokeComposingTextFactory extends ComposingTextFactory {

  @Override
  public ComposingText createComposingText() {
    return new StrokeComposingText(this);
  }

}
