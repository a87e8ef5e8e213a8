/*
 * Factory whose createComposingText passes this factory into a new pinyin composing text, so each
 * call returns a fresh instance.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

public class PinyinComposingTextFactory extends ComposingTextFactory {
  @Override
  public ComposingText createComposingText() {
    return new PinyinComposingText(this);
  }
}
