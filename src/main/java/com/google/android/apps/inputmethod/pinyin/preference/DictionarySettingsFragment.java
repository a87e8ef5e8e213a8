package com.google.android.apps.inputmethod.pinyin.preference;

import com.google.android.apps.inputmethod.libs.dataservice.preference.AbstractDictionarySettings;

import unnamed.BaseSettingsFragment;
import unnamed.DictionarySettings;

// Pinyin IME specified dictionary settings fragment
public class DictionarySettingsFragment extends BaseSettingsFragment{
  /**
   * Supplies the Pinyin dictionary settings; every call returns a new instance.
   */
  @Override
  protected final AbstractDictionarySettings createDictionarySettings() {
    return new DictionarySettings();
  }
}
