package com.google.android.apps.inputmethod.libs.hmm;

/**
 * Setting manager enrolls the settings that tell each HMM engine which enrolled data to use.
 */
public interface SettingManager {
  /**
   * Kinds of data a setting names.
   */
  enum SettingType {
    DICTIONARY_DATA_SETTING,
    TOKEN_PARSER_DATA_SETTING,
    TOKEN_EXPANSION_DATA_SETTING,
    LANGUAGE_MODEL_DATA_SETTING
  }

  /**
   * Enrolls a setting for the engine with the given id; value lists "role:data tag" pairs.
   */
  boolean enrollSetting(String engineId, String keys, SettingType settingType, String value);

  /**
   * Enrolls a serialized setting scheme under its key.
   */
  boolean enrollSettingScheme(String key, String keys, byte[] settingScheme);

  /**
   * Gets the native ptr.
   */
  long getNativePtr();
}
