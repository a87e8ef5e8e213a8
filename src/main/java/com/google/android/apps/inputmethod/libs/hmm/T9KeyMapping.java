package com.google.android.apps.inputmethod.libs.hmm;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import unnamed.KeyIntention;

/**
 * Maps a digit key of the 9-key keyboard to the letters printed on it, e.g. 2 to a, b and c, so
 * that the engine gets every letter the key may mean.
 */
public final class T9KeyMapping {
  private static final String[] LETTERS = {
      "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"
  };

  private T9KeyMapping() {
  }

  /** The letters of the key, or null when it is no 2-9 key. */
  private static String lettersOf(KeyData keyData) {
    int index = keyData.keyCode - KeyEvent.KEYCODE_2;
    if (index < 0 || index >= LETTERS.length) {
      Object data = keyData.data;
      if (!(data instanceof String) || ((String) data).length() != 1) {
        return null;
      }
      index = ((String) data).charAt(0) - '2';
      if (index < 0 || index >= LETTERS.length) {
        return null;
      }
    }
    return LETTERS[index];
  }

  public static boolean containsKey(KeyData keyData) {
    return keyData != null && lettersOf(keyData) != null;
  }

  /**
   * One key data per letter of the key, upper case when asked.
   */
  public static KeyData[] mapKeyData(KeyData keyData, boolean upperCase) {
    String letters = lettersOf(keyData);
    KeyData[] mapped = new KeyData[letters.length()];
    for (int i = 0; i < mapped.length; i++) {
      char letter = letters.charAt(i);
      String text = String.valueOf(upperCase ? Character.toUpperCase(letter) : letter);
      mapped[i] = new KeyData(KeyEvent.KEYCODE_A + (letter - 'a'), KeyIntention.DECODE, text);
    }
    return mapped;
  }

  /**
   * Equal scores for the letters of the key.
   */
  public static float[] mapScores(KeyData keyData) {
    return new float[lettersOf(keyData).length()];
  }
}
