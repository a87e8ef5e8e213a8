package com.google.android.apps.inputmethod.ime.legacy.latin;

import java.util.regex.Pattern;

/**
 * Decoder for Latin T9 Keyboard.
 */
public class LatinT9Decoder extends LatinSlideDecoder {
  /**
   * Creates a T9 Decoder.
   */
  public LatinT9Decoder() {
    // Digits 0 and 1 are not accepted; LatinT9Ime handles them before decoding.
    super(new LatinT9ComposingTextFactory(), Pattern.compile("[a-zA-Z2-9]"),
          new LatinT9KeyMap());
  }
}
