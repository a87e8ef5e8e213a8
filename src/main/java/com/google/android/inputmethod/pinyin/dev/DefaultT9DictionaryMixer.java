/*
 * Merges suggestions from up to four word dictionaries and decides where newly typed words are
 * stored. Suggestions come from a T9SuggestMixer built on the binary dictionary with the contacts,
 * auto and user dictionaries added to it, while addNewWord checks the binary and contacts
 * dictionaries before writing anywhere.
 */
package com.google.android.inputmethod.pinyin.dev;

import com.android.inputmethod.latin.AutoDictionary;
import com.android.inputmethod.latin.BinaryDictionary;
import com.android.inputmethod.latin.ContactsDictionary;
import com.android.inputmethod.latin.UserDictionary;

import java.util.List;

public class DefaultT9DictionaryMixer implements T9DictionaryMixer 
{
    private BinaryDictionary mBinaryDictionary;
    private ContactsDictionary mContactsDictionary;
    private AutoDictionary mAutoDictionary;
    private UserDictionary mUserDictionary;
    private T9SuggestMixer mMixer;
    
    public DefaultT9DictionaryMixer(BinaryDictionary binaryDictionary, ContactsDictionary contactsDictionary,
            AutoDictionary autoDictionary, UserDictionary userDictionary) {
        mBinaryDictionary = binaryDictionary;
        mContactsDictionary = contactsDictionary;
        mAutoDictionary = autoDictionary;
        mUserDictionary = userDictionary;
        
        mMixer = new T9SuggestMixer(binaryDictionary);
        mMixer.addDictionary(contactsDictionary);
        mMixer.addDictionary(autoDictionary);
        mMixer.addDictionary(userDictionary);   
    }
    
    public List<String> getSuggestions(String input) {
        return mMixer.getSuggestions(input);
    }

    /**
     * Words under two characters, and words already valid in the binary or contacts dictionary,
     * are ignored. Otherwise the auto dictionary, when present, gets the word with frequency 1;
     * without it, the user dictionary is written at frequency 128 only if it already accepts the
     * word. Null dictionaries are skipped.
     */
    public void addNewWord(String word) {
        if (word.length() < 2) {
            return;
        }
        
        if (mBinaryDictionary != null && mBinaryDictionary.isValidWord(word)) {
            return;
        }
        
        if (mContactsDictionary != null && mContactsDictionary.isValidWord(word)) {
            return;
        }
                   
        if (mAutoDictionary != null) {
            mAutoDictionary.addWord(word, 1);
        } else if (mUserDictionary != null && mUserDictionary.isValidWord(word)) {
            mUserDictionary.addWord(word, 128);
        }
    }
}
