/*
 * Composing text for pinyin input that shows a single space as the separator between syllables in
 * the displayed text.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

public class PinyinComposingText extends ComposingText {
  protected PinyinComposingText(ComposingTextFactory factory) {
    super(factory);
  }

  @Override
  public String getSyllableSeparatorToDisplay() {
    return " ";
  }
}
