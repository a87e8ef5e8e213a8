package com.google.android.apps.inputmethod.libs.framework.preference;

import android.preference.PreferenceScreen;

/**
 * An activity hosting preference fragments that sets up the items once a fragment has loaded its
 * preference XML.
 */
public interface IPreferenceHandler {
  void initializePreferenceItems(PreferenceScreen preferenceScreen);
}
