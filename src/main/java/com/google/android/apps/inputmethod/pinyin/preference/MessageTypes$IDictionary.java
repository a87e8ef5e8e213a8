package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a dictionary:
 * repeated Phrase phrases
 *
 */
public interface MessageTypes$IDictionary {
    public static final int PHRASES = 1;
  }
