/*
 * Symbols keyboard that stays open after digits and common arithmetic or punctuation keys: it
 * returns to prime only when the parent's rule allows it and the key is outside that excluded set.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.core.KeyData;

/**
 * Pageable non-prime keyboard with symbols keys.
 *
 */
public class SymbolsKeyboard extends PageableNonPrimeKeyboard {

  @Override
  public boolean returnToPrime(KeyData keyData) {
    return super.returnToPrime(keyData) && !isExcludedFromReturn(keyData);
  }

  private boolean isExcludedFromReturn(KeyData keyData) {
    // Digit key codes are consecutive, so one range check covers them; KEYCODE_5, for example,
    // falls between KEYCODE_0 and KEYCODE_9 and keeps this keyboard shown.
    if ((keyData.keyCode >= KeyEvent.KEYCODE_0 && keyData.keyCode <= KeyEvent.KEYCODE_9)
        || (keyData.keyCode == KeyEvent.KEYCODE_PLUS)
        || (keyData.keyCode == KeyEvent.KEYCODE_MINUS)
        || (keyData.keyCode == KeyEvent.KEYCODE_STAR)
        || (keyData.keyCode == KeyEvent.KEYCODE_SLASH)
        || (keyData.keyCode == KeyEvent.KEYCODE_COMMA)
        || (keyData.keyCode == KeyEvent.KEYCODE_PERIOD)
        || (keyData.keyCode == KeyEvent.KEYCODE_POUND)) {
      return true;
    }
    return false;
  }
}
