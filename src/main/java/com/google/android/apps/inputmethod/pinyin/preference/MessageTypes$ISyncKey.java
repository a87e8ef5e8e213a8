package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * optional UserDictionaryKey user_dictionary_key
 *   optional CustomPhraseKey custom_phrase_key
 *   optional SettingKey setting_key
 *   optional LanguageModelKey lm_key
 *
 */
public interface MessageTypes$ISyncKey {
    public static final int UserDictionaryKey = 1;
    public static final int CustomPhraseKey = 2;
    public static final int SettingKey = 3;
    public static final int LanguageModelKey = 4;
  }
