/*
 * Builds the settings screen from the preferences XML. When the about entry exists, its summary
 * shows the app version name and version code on two lines.
 */
package com.google.android.apps.inputmethod.wear.pinyin;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import unnamed.Environment;

/**
 * Preference fragment.
 */
public class SettingsFragment extends PreferenceFragment {
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    addPreferencesFromResource(R.xml.preferences);

    PreferenceScreen preferenceScreen = getPreferenceScreen();
    // The key string comes from a resource, so it has to match the key declared in the XML.
    Preference preference = preferenceScreen.findPreference(
        getString(R.string.setting_about_key));

    // If the about entry is absent, the summary is simply not set.
    if (preference != null) {
      StringBuilder result = new StringBuilder();
      // The result reads as the version name, a newline, then the version code.
      result.append(Environment.getAppVersionName(getActivity())).append("\n");
      result.append(Environment.getAppVersionCode(getActivity()));
      preference.setSummary(result.toString());
    }
  }
}
