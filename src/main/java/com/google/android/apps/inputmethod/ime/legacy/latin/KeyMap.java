package com.google.android.apps.inputmethod.ime.legacy.latin;

/**
 * The letters each key of a Latin keyboard stands for.
 */
public interface KeyMap {
  /**
   * Returns the captions of a key, upper-cased when {@code upperCase} is set.
   */
  char[] getKeyCaptions(char key, boolean upperCase);

  /**
   * Returns the lower-case codes of a key's captions, the first one standing for the key.
   */
  int[] getKeyCaptionsInt(char key);
}
