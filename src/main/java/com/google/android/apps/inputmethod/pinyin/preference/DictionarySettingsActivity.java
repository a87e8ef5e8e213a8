/*
 * Supplies the pinyin dictionary settings screen: the base activity asks it for a preferences
 * resource id and for the settings object that backs that screen.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettingsActivity;

import unnamed.PinyinDictionarySettings;

/**
 * Settings activity for dictionaries.
 */
public class DictionarySettingsActivity extends AbstractDictionarySettingsActivity {

  @Override
  protected int getPreferencesResId() {
    // Preference XML resource.
    return 2131034112;
  }

  @Override
  protected AbstractDictionarySettings createSettings() {
    // A new settings object is made on each call.
    return new PinyinDictionarySettings();
  }
}
