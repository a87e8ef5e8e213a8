package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Record structure of a sysdict phrase item.
 *
 */
public interface MessageTypes$PhraseItem {
    // Item's phrase.
    public static final int PHRASE = 1;
    // Item's pinyin.
    public static final int PINYIN = 2;
    // Item's frequency.
    public static final int COUNT = 4;
    // Item's unigram index.
    public static final int UNIGRAM_INDEX = 3;
    // Item is a gbk phrase.
    public static final int IS_GBK = 5;
  }
