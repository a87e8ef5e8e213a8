// Stand-in for the old Latin keyboard library's Dictionary (com.android.inputmethod.latin, not served): words with frequencies, held in memory, matched key by key.
package com.android.inputmethod.latin;

import java.util.HashMap;
import java.util.Map;

public class Dictionary {
  /** Takes the words a dictionary finds; false to stop. */
  public interface WordCallback {
    boolean addWord(char[] word, int wordOffset, int wordLength, int frequency);
  }

  private final Map<String, Integer> words = new HashMap<>();

  /** Hands over each word as long as the composer whose every letter is one of that key's codes. */
  public void getWords(WordComposer composer, WordCallback callback, int[] nextLettersFrequencies) {
    for (Map.Entry<String, Integer> entry : words.entrySet()) {
      String word = entry.getKey();
      if (word.length() == composer.size() && matches(word, composer)) {
        char[] chars = word.toCharArray();
        if (!callback.addWord(chars, 0, chars.length, entry.getValue())) {
          return;
        }
      }
    }
  }

  private static boolean matches(String word, WordComposer composer) {
    for (int i = 0; i < word.length(); i++) {
      boolean found = false;
      for (int code : composer.getCodesAt(i)) {
        found |= Character.toLowerCase(word.charAt(i)) == Character.toLowerCase(code);
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  public boolean isValidWord(CharSequence word) {
    return words.containsKey(word.toString());
  }

  /** Adds the word, or raises its frequency by the given one if it is there. */
  public void addWord(String word, int frequency) {
    Integer old = words.get(word);
    words.put(word, old == null ? frequency : old + frequency);
  }
}
