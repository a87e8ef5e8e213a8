// Stand-in for the old Latin keyboard library's BinaryDictionary (com.android.inputmethod.latin, not served; its native word file is not rebuilt): the main words, held in memory.
package com.android.inputmethod.latin;

import java.util.List;

public class BinaryDictionary extends Dictionary implements MekDictionary {
  /** Hands over the words whose letters are, key by key, among the given choices. */
  @Override
  public void getMekWords(List<char[]> sequences, WordCallback callback) {
    WordComposer composer = new WordComposer();
    for (char[] choices : sequences) {
      int[] codes = new int[choices.length];
      for (int i = 0; i < choices.length; i++) {
        codes[i] = choices[i];
      }
      composer.add(codes.length > 0 ? codes[0] : 0, codes);
    }
    getWords(composer, callback, null);
  }
}
