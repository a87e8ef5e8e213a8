/*
 * Latin T9 IME that installs a LatinT9Decoder and gives two digit keys special roles. "1" is
 * consumed with no further effect here, "0" commits a space, and all other keys follow the base
 * decoding path. Its punctuation candidates come from a fixed static list shown through the shared
 * candidate iterator.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.content.Context;

import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.StaticCandidateList;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;

/**
 * T9 IME for Latin.
 */
public class LatinT9Ime extends LatinIme {
  private static final StaticCandidateList punctuationCandidates = new StaticCandidateList(
      new String[] {"@", ":", ";", "'", "\"",  "`",
                    "#", "$", "%", "^", "&", "*", "(", ")", "-", "_", "=", "+", "/", "\\",
                    "|", "[", "]", "{", "}", "<", ">"});
  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize(Context context, ImeDef def, IImeDelegate delegate) {
    super.initialize(context, def, delegate);
    mDecoder = new LatinT9Decoder();
    mDecoder.initialize(context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean handleToDecodingKey(KeyData key, int keyId) {
    // Assumes key.data is a String; any other data type makes this cast throw.
    String keyString = (String) key.data;
    if ("1".equals(keyString)) {
      return true;
    } else if ("0".equals(keyString)) {
      handleToCommitText(" ");
      return true;
    } else {
      return super.handleToDecodingKey(key, keyId);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected boolean showPunctuationCandidates() {
    // The current candidate is cleared before the iterator is switched, so nothing from the
    // previous list stays selected. The delegate is then told that the candidates changed.
    mCurrentTextCandidate = null;
    mTextCandidateIterator = punctuationCandidates.iterator();
    mImeDelegate.textCandidatesUpdated(true);
    return true;
  }
}
