/*
 * Plugs the Pinyin specifics into the shared dictionary settings fragment by overriding two hooks:
 * the preference XML resource for the screen, and a factory that returns a new
 * PinyinDictionarySettings on each call.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettingsFragment;
import com.google.android.inputmethod.pinyin.R;

import unnamed.PinyinDictionarySettings;

// Pinyin IME specified dictionary settings fragment
public class DictionarySettingsFragment extends AbstractDictionarySettingsFragment {
  @Override
  public int getPreferencesResId() {
    return R.xml.dictionary_settings;
  }

  @Override
  public final AbstractDictionarySettings createSettings() {
    return new PinyinDictionarySettings();
  }
}
