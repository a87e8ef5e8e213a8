/*
 * Looks up candidate words for a typed character sequence in one main MekDictionary and in any
 * added dictionaries, and merges them into one list ordered by descending frequency.
 * getSuggestions maps each character to key captions through T9KeyMap, passes them to the main
 * dictionary as char arrays and to the others through a WordComposer, and the dictionaries report
 * matches back through addWord. mWords and mComposer are reused by every call, so calls must not
 * overlap.
 */
package com.google.android.inputmethod.pinyin.dev;

import com.android.inputmethod.latin.Dictionary;
import com.android.inputmethod.latin.MekDictionary;
import com.android.inputmethod.latin.WordComposer;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Helper class to mix suggestions from different dictionaries.
 */
public class T9SuggestMixer implements Dictionary.WordCallback {
	private MekDictionary mMainDictionary;

	/** Dictionaries. */
	private LinkedList<Dictionary> mDictionaries = new LinkedList<Dictionary>();

	private WordComposer mComposer = new WordComposer();

	private LinkedList<WordFrequency> mWords = new LinkedList<WordFrequency>();

	public T9SuggestMixer(MekDictionary mainDictionary) {
		mMainDictionary = mainDictionary;
	}

	public void addDictionary(Dictionary dictionary) {
		if (dictionary != null)
			mDictionaries.add(dictionary);
	}

	@Override
	public boolean addWord(char[] word, int wordOffset, int wordLength,
			int frequency) {
		// The word ends at the first NUL char or at wordLength, whichever comes first, so zero
		// padding in the buffer is dropped.
		int len = 0;
		while (len < wordLength && word[wordOffset + len] != 0)
			len++;
		WordFrequency wordFreq = new WordFrequency();
		wordFreq.word = new String(word, wordOffset, len);
		wordFreq.frequency = frequency;

		// Adding wordFreq using insertion sort.
		ListIterator<WordFrequency> iter = mWords.listIterator();
		while (iter.hasNext()) {
			WordFrequency wf = iter.next();
			if (wf.frequency < wordFreq.frequency) {
				iter.previous();
				break;
			} else {
				if (wf.word.equals(wordFreq.word)) {
					if (wf.frequency < wordFreq.frequency) {
						wf.frequency = wordFreq.frequency;
					}
					return true;
				}
			}
		}
		iter.add(wordFreq);
		// Any later copy of the same word has a lower frequency and is removed, so each word
		// appears once, at its highest frequency.
		while (iter.hasNext()) {
			WordFrequency wf = iter.next();
			if (wf.word.equals(wordFreq.word)) {
				iter.remove();
			}
		}
		return true;
	}

	/**
	 * Both shared buffers are cleared first because they keep the previous call's data. Each
	 * character adds one caption array to keys and one code group to the composer, whose first
	 * code is passed as the primary one.
	 */
	public List<String> getSuggestions(String word) {
		LinkedList<String> result = new LinkedList<String>();
		LinkedList<char[]> keys = new LinkedList<char[]>();
		mWords.clear();
		mComposer.reset();
		for (int charIndex = 0; charIndex < word.length(); charIndex++) {
			char[] mappedKeys = T9KeyMap.getKeyCaptions(word.charAt(charIndex),
					false);
			int[] mappedKeysCodes = T9KeyMap.getKeyCaptionsInt(word
					.charAt(charIndex));
			mComposer.add(mappedKeysCodes[0], mappedKeysCodes);
			keys.add(mappedKeys);
		}
		mMainDictionary.getMekWords(keys, this);
		for (Dictionary dict : mDictionaries) {
			dict.getWords(mComposer, this, null);
		}
		for (WordFrequency wordFreq : mWords) {
			result.add(wordFreq.word);
		}
		return result;
	}

	private static class WordFrequency {
		public String word;
		public int frequency;
	}
}
