package com.google.android.apps.inputmethod.libs.hmm;

/**
 * Access to an enrolled mutable dictionary, such as the user dictionary.
 */
public interface MutableDictionaryAccessorInterface {

  /**
   * One dictionary entry: the word (value) under its reading tokens (key). An entry with a null
   * key stands for the entries at position, length of them, to be removed.
   */
  final class Entry {
    public String[] key;
    public String value;
    public int position;
    public int length;
    public int score;
    public int type;
  }

  /**
   * Inserts the word under its reading, or updates its score if it is already there.
   */
  boolean insertOrUpdate(String[] key, String value, int position, int length, int score,
      boolean isWord);
}
