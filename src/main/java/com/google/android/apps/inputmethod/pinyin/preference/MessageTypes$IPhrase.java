/*
 * Field numbers 1 to 4 of a dictionary phrase: pinyin, phrase text, timestamp and frequency.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a phrase component
 *
 */
public interface MessageTypes$IPhrase {
    public static final int PINYIN = 1;
    public static final int PHRASE = 2;
    public static final int TIMESTAMP = 3;
    public static final int FREQUENCY = 4;
  }
