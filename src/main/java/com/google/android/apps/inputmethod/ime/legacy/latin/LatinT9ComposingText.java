package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.text.TextUtils;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

/**
 * Extends {@link ComposingText} to indicate when the composing text is fully-determined.
 */
public class LatinT9ComposingText extends ComposingText {
  /**
   * Protected; instances come from LatinT9ComposingTextFactory.
   */
  protected LatinT9ComposingText(ComposingTextFactory factory) {
    super(factory);
  }

  /**
   * @return true if no syllable is undetermined and nothing is left undecoded.
   */
  @Override
  public boolean isFullyDetermined() {
    // A null or an empty nonDecoded both count as fully decoded.
    return (undeterminedSyllables.size() == 0) && TextUtils.isEmpty(nonDecoded);
  }
}
