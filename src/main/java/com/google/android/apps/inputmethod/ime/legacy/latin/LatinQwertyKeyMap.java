package com.google.android.apps.inputmethod.ime.legacy.latin;

/**
 * QWERTY Latin key tables, mapping each key to its closest neighbors.
 */
public class LatinQwertyKeyMap {
  /**
   * Default constructor.
   */
  public LatinQwertyKeyMap() {
  }

  /**
   * Returns a list of "adjacent" keys to a given key.
   *
   * @param key Target code.
   *
   * @return Lower-case codes adjacent to the target, starting with the target itself, or
   *         {@code null} if the key is not a letter.
   */
  public int[] getAdjacentCodes(int key) {
    int[] targets = null;

    // Only ASCII letters have rows; any other code returns null.
    if ((key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z')) {
      char lowercaseKey = Character.toLowerCase((char) key);
      // Upper case folds to the same row, e.g. 'G' becomes 'g', and 'g' - 'a' = 6 gives {'g', 'f',
      // 't', ...}. Rows are found by position, so row i must stay the one for 'a' + i. The shared
      // array itself is returned, so callers must not modify it.
      targets = adjacentCodes[(lowercaseKey - 'a')];
    }
    return targets;
  }

  /**
   * What letters are adjacent to other letters on a QWERTY keyboard.
   */
  private static final int[][] adjacentCodes = {
      {'a', 'q', 'w', 's', 'z'},
      {'b', 'v', 'g', 'h', 'j', 'n'},
      {'c', 'x', 'd', 'f', 'g', 'v'},
      {'d', 's', 'e', 'r', 'f', 'c', 'x', 'z'}, {'e', 'w', 's', 'd', 'r'},
      {'f', 'd', 'r', 't', 'g', 'v', 'c', 'x'}, {'g', 'f', 't', 'y', 'h', 'b', 'v', 'c'},
      {'h', 'g', 'y', 'u', 'j', 'n', 'b', 'v'}, {'i', 'u', 'j', 'k', 'o'},
      {'j', 'h', 'u', 'i', 'k', 'm', 'n', 'b'}, {'k', 'j', 'i', 'o', 'l', 'm', 'n'},
      {'l', 'k', 'o', 'p', 'm'}, {'m', 'n', 'j', 'k', 'l'},
      {'n', 'b', 'h', 'j', 'k', 'm'}, {'o', 'i', 'k', 'l', 'p'}, {'p', 'o', 'l'}, {'q', 'w', 'a'},
      {'r', 'e', 'd', 'f', 't'}, {'s', 'a', 'w', 'e', 'd', 'x', 'z'},
      {'t', 'r', 'f', 'g', 'y'}, {'u', 'y', 'h', 'j', 'i'}, {'v', 'c', 'f', 'g', 'h', 'b'},
      {'w', 'q', 'a', 's', 'e'}, {'x', 'z', 's', 'd', 'f', 'c'}, {'y', 't', 'g', 'h', 'u'},
      {'z', 'a', 's', 'd', 'x'}};

}
