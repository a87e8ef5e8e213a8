/*
 * Turns a string of T9 key characters into candidate words. getSuggestions clears the previous
 * results and maps each key through LatinT9KeyMap. It then asks the MekDictionary, followed by the
 * suggester list, to report matches through addWord. addWord keeps the shared suggestions list in
 * descending score order, one entry per word.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import com.android.inputmethod.latin.Dictionary;
import com.android.inputmethod.latin.MekDictionary;
import com.android.inputmethod.latin.WordComposer;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Collects word suggestions for a T9 key sequence from the dictionary and keeps them ordered by
 * descending score without duplicates.
 */
public class T9SuggestMixer implements Dictionary.WordCallback {

  private LinkedList<Dictionary> suggesters = new LinkedList<Dictionary>();
  private WordComposer inputSequence = new WordComposer();
  /** Suggestion results ordered by descending score. */
  private LinkedList<ScoredWord> suggestions = new LinkedList<ScoredWord>();
  private MekDictionary dictionary;

  public T9SuggestMixer(MekDictionary dictionary) {
    this.dictionary = dictionary;
  }

  /**
   * Receives a word found for the current key sequence.
   *
   * @return always true.
   */
  @Override
  public boolean addWord(char[] word, int pos, int length, int score) {
    // The word ends at the first null character.
    int wordLength = 0;
    // Stops at length or at the first null, so "cat\0\0" with length 5 gives wordLength 3.
    while (wordLength < length && word[pos + wordLength] != 0) {
      wordLength++;
    }
    ScoredWord scoredWord = new ScoredWord();
    scoredWord.word = new String(word, pos, wordLength);
    scoredWord.score = score;
    // Stops before the first lower-scored entry, so add inserts there. It returns early when the
    // same word already sits higher with an equal or better score.
    ListIterator<ScoredWord> iter = suggestions.listIterator();
    while(iter.hasNext()) {
      ScoredWord scoredWord2 = iter.next();
      if (scoredWord2.score < scoredWord.score) {
        iter.previous();
        break;
      } else if (scoredWord2.word.equals(scoredWord.word)) {
        if (scoredWord2.score < scoredWord.score) {
          // update with a higher score.
          scoredWord2.score = scoredWord.score;
        }
        return true;
      }
    }
    // Ties go after existing equal scores: scores [9,5] plus a new 7 give [9,7,5].
    iter.add(scoredWord);
    // Later copies of the word score lower, so they are removed.
    while(iter.hasNext()) {
      ScoredWord scoredWord2 = iter.next();
      if (scoredWord2.word.equals(scoredWord.word)) {
        iter.remove();
      }
    }
    return true;
  }

  @SuppressWarnings("unchecked")
    public List getSuggestions(String pinyin) {
      LinkedList inWord = new LinkedList();
      LinkedList result = new LinkedList();
      suggestions.clear();

      inputSequence.reset();
      for (int i = 0; i < pinyin.length(); i++) {
        // Captions feed the Mek lookup; the first integer code is the composer's primary code.
        char[] codes = LatinT9KeyMap.getKeyCaptions(pinyin.charAt(i), false);
        int[] codesInt = LatinT9KeyMap.getKeyCaptionsInt(pinyin.charAt(i));
        inputSequence.add(codesInt[0], codesInt);
        inWord.add(codes);
      }
      dictionary.getMekWords(inWord, this);
      for (Dictionary suggester : suggesters) {
        suggester.getWords(inputSequence, this, null);
      }

      for (ScoredWord scoredWord : suggestions) {
        result.add(scoredWord.word);
      }
      return result;
    }

}
