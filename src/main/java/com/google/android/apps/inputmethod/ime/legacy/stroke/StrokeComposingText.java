/*
 * Composing text for stroke input that rewrites the key letters A to G into stroke symbols in each
 * displayed segment. Each display getter fetches the base class's segment and then translates it,
 * so only the returned strings change.
 */
package com.google.android.apps.inputmethod.ime.legacy.stroke;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

public class StrokeComposingText extends ComposingText {

  /**
   * Chosen once, when the class loads, from the running platform release, so the 'E' mapping stays
   * the same for the whole process.
   */
  private static final char replacementForE = chooseReplacementChar();

  protected StrokeComposingText(ComposingTextFactory factory) {
    super(factory);
  }

  // Replaces the stroke key codes with the stroke characters shown to the user.
  protected CharSequence translateComposingText(CharSequence originalComposing) {
    // Null or empty input gives an empty string rather than null.
    if (TextUtils.isEmpty(originalComposing)) return "";
    return originalComposing.toString().replace('A', '\u4E00').replace('B', '\u4E28').replace('C',
        '\u4E3F').replace('D', '\u4E36').replace('E', replacementForE).replace('F', '?').replace(
        'G', '*');
  }

  private static char chooseReplacementChar() {
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_0_1) ? '\u4E59' : '\u4E5B';
  }

  @Override
  public CharSequence getDeterminedWordsToDisplay() {
    return translateComposingText(super.getDeterminedWordsToDisplay());
  }

  @Override
  public CharSequence getDeterminedSyllablesToDisplay() {
    return translateComposingText(super.getDeterminedSyllablesToDisplay());
  }

  @Override
  public CharSequence getUndeterminedSyllablesToDisplay() {
    return translateComposingText(super.getUndeterminedSyllablesToDisplay());
  }

  @Override
  public CharSequence getNonDecodedToDisplay() {
    return translateComposingText(super.getNonDecodedToDisplay());
  }
}
