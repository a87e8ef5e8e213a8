package com.google.android.apps.inputmethod.libs.framework.preference;

import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/** Base of the input method's settings screens. */
public abstract class AbstractSettingsActivity extends PreferenceActivity {

  /** A preference of a settings screen that can hide itself from the screen and show again. */
  public interface IPreferenceRefreshController {
    /**
     * Binds the preference to the screen it hides from: the string resources of its key and of the
     * key of the group holding it (0: the screen).
     */
    void init(PreferenceScreen preferenceScreen, int keyId, int groupKeyId);

    void hide();

    void show();
  }
}
