/*
 * Declares an interface that returns suggestions for an input string and accepts new words.
 */
package com.google.android.inputmethod.pinyin.dev;

import java.util.List;

public interface T9DictionaryMixer {
	public List<String> getSuggestions(String input);
	public void addNewWord(String word);
}
