package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a key stored in a user dictionary
 *
 */
public interface MessageTypes$IUserDictionaryKey {
    public static final int PINYIN = 1;
    public static final int PHRASE = 2;
  }
