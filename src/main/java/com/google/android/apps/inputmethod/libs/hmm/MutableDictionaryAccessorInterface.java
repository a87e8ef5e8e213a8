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

  /** The number of entries the dictionary holds. */
  int getDictionaryCount();

  /** Readies the dictionary for compaction; false when there is no dictionary to compact. */
  boolean duplicateDictionary();

  /** Keeps at most the given number of entries, those of the highest scores. */
  void compact(int maxEntries);
}
