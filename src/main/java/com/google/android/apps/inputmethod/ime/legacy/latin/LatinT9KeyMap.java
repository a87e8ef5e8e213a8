package com.google.android.apps.inputmethod.ime.legacy.latin;

/**
 * Latin T9 key tables: each of the keys 2 to 9 stands for its letters; any other key stands for
 * itself.
 */
public class LatinT9KeyMap implements KeyMap {
  private static final String[] keyLetters = {
      "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

  @Override
  public char[] getKeyCaptions(char key, boolean upperCase) {
    if (key < '2' || key > '9') {
      return new char[] {key};
    }
    String letters = keyLetters[key - '0'];
    return (upperCase ? letters.toUpperCase() : letters).toCharArray();
  }

  @Override
  public int[] getKeyCaptionsInt(char key) {
    char[] captions = getKeyCaptions(Character.toLowerCase(key), false);
    if (key >= '2' && key <= '9') {
      // The key's own code comes first, then its letters.
      captions = (key + new String(captions)).toCharArray();
    }
    int[] codes = new int[captions.length];
    for (int i = 0; i < captions.length; i++) {
      codes[i] = captions[i];
    }
    return codes;
  }
}
