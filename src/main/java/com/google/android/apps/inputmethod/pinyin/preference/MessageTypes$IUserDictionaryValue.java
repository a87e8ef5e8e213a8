package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a value stored in a user dictionary
 *
 */
public interface MessageTypes$IUserDictionaryValue {
    public static final int COUNT = 1;
  }
