package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * optional UserDictionaryValue user_dictionary_value
 *   optional CustomPhraseValue custom_phrase_value
 *   optional SettingValue setting_value
 *   optional LanguageModelValue lm_value
 *
 */
public interface MessageTypes$ISyncValue {
    public static final int UserDictionaryValue = 1;
    public static final int CustomPhraseValue = 2;
    public static final int SettingValue = 3;
    public static final int LanguageModelValue = 4;
  }
