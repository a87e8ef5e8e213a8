/*
 * Latin IME that installs a LatinQwertyDecoder after the base initialization. It sends keys to
 * decoding only when onActivate enabled auto-complete; otherwise isToDecodingKey returns false for
 * every key.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.content.Context;

import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;

/**
 * Qwerty IME for Latin.
 */
public class LatinQwertyIme extends LatinIme {
  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize(Context context, ImeDef def, IImeDelegate delegate) {
    super.initialize(context, def, delegate);
    mDecoder = new LatinQwertyDecoder();
    mDecoder.initialize(context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isToDecodingKey(KeyData key, int keyId) {
    if (mEnableAutoComplete) {
      return super.isToDecodingKey(key, keyId);
    }
    return false;
  }
}
