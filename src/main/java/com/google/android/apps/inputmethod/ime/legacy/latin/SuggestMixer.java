/*
 * Collects word suggestions from several dictionaries into one list ordered by frequency.
 * getSuggestions turns each key into its captions, then queries the main MekDictionary with the
 * caption sequences and each added dictionary through a WordComposer. The dictionaries report
 * words back through addWord, which merges them into the shared suggestions list. That list and
 * the composer are cleared at the start of each call, so results do not carry from one call into
 * the next.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import com.android.inputmethod.latin.Dictionary;
import com.android.inputmethod.latin.MekDictionary;
import com.android.inputmethod.latin.WordComposer;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Suggest mixer.
 */
public class SuggestMixer implements Dictionary.WordCallback {
  private final MekDictionary suggestionSource;
  private final LinkedList<Dictionary> dictionaries = new LinkedList<>();
  private final WordComposer composer = new WordComposer();
  private final KeyMap keyMap;
  private LinkedList<SuggestedWord> suggestions = new LinkedList<>();

  /**
   * Creates a mixer.
   *
   */
  public SuggestMixer(MekDictionary suggestionSource, KeyMap keyMap) {
    this.suggestionSource = suggestionSource;
    this.keyMap = keyMap;
  }

  /**
   * Adds a dictionary to provide suggestions.
   */
  public void addDictionary(Dictionary dictionary) {
    if (dictionary != null) {
      this.dictionaries.add(dictionary);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addWord(char[] word, int wordOffset, int wordLen, int freq) {
    int i;
    for (i = 0; i < wordLen; ++i) {
      // The word ends at the first zero char within wordLen, so any trailing padding is dropped.
      if (word[wordOffset + i] == 0) {
          break;
      }
    }
    SuggestedWord wd = new SuggestedWord();
    wd.word = new String(word, wordOffset, i);
    wd.frequency = freq;

    // The list is kept in descending frequency. A new word goes before the first entry with lower
    // frequency, and any later copy of it is then removed. A word already listed earlier at equal
    // or higher frequency is kept, and the new one is dropped. Example: [a:50, b:30] plus c:40
    // gives [a:50, c:40, b:30].
    ListIterator it = suggestions.listIterator();
    while (it.hasNext()) {
      SuggestedWord next = (SuggestedWord) it.next();
      if (next.frequency < wd.frequency) {
        it.previous();
        break;
      } else if (next.word.equals(wd.word)) {
        if (next.frequency < wd.frequency) {
          next.frequency = wd.frequency;
        }
        return true;
      }
    }
    it.add(wd);
    while (it.hasNext()) {
      SuggestedWord next = (SuggestedWord) it.next();
      if (next.word.equals(wd.word)) {
        it.remove();
      }
    }
    return true;
  }

  /**
   * Returns suggestions.
   */
  public List getSuggestions(String source) {
    LinkedList suggests = new LinkedList();
    LinkedList seqs = new LinkedList();
    suggestions.clear();
    composer.reset();
    for (int i = 0; i < source.length(); i++) {
      char[] captions = keyMap.getKeyCaptions(source.charAt(i), false);
      int[] captionsInt = keyMap.getKeyCaptionsInt(source.charAt(i));
      // The first integer caption becomes the primary code and all of them serve as alternatives;
      // keys with no integer captions add nothing to the composer.
      if (captionsInt != null && captionsInt.length > 0) {
        composer.add(captionsInt[0], captionsInt);
      }
      if (captions != null) {
        seqs.add(captions);
      }
    }

    suggestionSource.getMekWords(seqs, this);
    for (Dictionary dictionay : dictionaries) {
      dictionay.getWords(composer, this, null);
    }

    for (SuggestedWord word : suggestions) {
      suggests.add(word.word);
    }

    return suggests;
  }
}
