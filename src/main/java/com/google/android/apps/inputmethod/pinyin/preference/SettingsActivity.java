/*
 * Pinyin settings screen on top of the shared settings activity. After the base class sets up the
 * preferences, it resolves the gesture-input keys and keeps the gesture toggle. Each change to
 * that toggle is copied under a separate persistent key. On non-compact devices it removes the
 * dictionary entry. It also admits DictionarySettingsFragment as a panel, names the Pinyin feature
 * and feedback activities, and decides when to launch the first-run flow.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.google.android.apps.inputmethod.pinyin.firstrun.PinyinFeatureActivity;
import com.google.android.apps.inputmethod.pinyin.firstrun.PinyinFirstRunActivity;
import com.google.android.inputmethod.pinyin.R;

import unnamed.AttributeUtil;
import unnamed.BaseSettingsActivity;
import unnamed.DeviceUtils;

public class SettingsActivity extends BaseSettingsActivity {
  private String gestureInputKey;
  private String gestureInputPersistentKey;
  private TwoStatePreference gestureInputPreference;

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The keys stay null until initializePreferenceItems runs, and the toggle stays null if the
    // screen lacks it, so changes arriving before setup, or for other keys, are ignored.
    if (key != null && key.equals(gestureInputKey) && gestureInputPreference != null) {
      // The toggle's current checked state is written under the persistent key, so the value is
      // kept in a second key.
      preferenceStore.putBoolean(gestureInputPersistentKey,
          gestureInputPreference.isChecked());
    }
  }

  @Override
  public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
    super.initializePreferenceItems(preferenceScreen);
    gestureInputPersistentKey = getString(R.string.pref_key_enable_gesture_input_persistent);
    gestureInputKey = getString(R.string.pref_key_enable_gesture_input);
    // The key must be resolved before this lookup. The cast below assumes the preference under
    // that key is a two-state toggle.
    Preference preference = preferenceScreen.findPreference(gestureInputKey);
    if (preference != null) {
      gestureInputPreference = (TwoStatePreference) preference;
    }
    // Only compact devices keep the dictionary shortcut preference; every other device has it
    // removed from the screen.
    if (!DeviceUtils.isCompactDevice(this)) {
      AttributeUtil.removePreference(this, preferenceScreen, R.string.setting_dictionary_key,
                                     R.string.setting_shortcuts_dictionary_category_key);
    }
  }

  /** The dictionary settings open as a panel of this screen. */
  @Override
  protected boolean isValidFragment(String fragmentName) {
    return super.isValidFragment(fragmentName)
        || DictionarySettingsFragment.class.getName().equals(fragmentName);
  }

  @Override
  protected final Class<? extends Activity> getFeatureActivityClass() {
    return PinyinFeatureActivity.class;
  }

  @Override
  protected final Class<? extends Activity> getUserFeedbackActivityClass() {
    return PinyinUserFeedbackActivity.class;
  }

  @Override
  protected final boolean checkFirstRun() {
    // Returns true when the first-run flow is still needed, and starts nothing in that case.
    // Otherwise it returns false and may launch the first run once. For example, when first run is
    // not needed, it is enabled and not yet started, activation is incomplete and it was never
    // shown, the flow is started and the result is false.
    boolean hasFirstRun = true;
    if (!PinyinFirstRunActivity.isFirstRunNeeded(this)) {
      if (firstRunEnabled && !firstRunStarted && !PinyinFirstRunActivity.isActivationComplete(this)) {
        // Set before the shown check, so later calls from this activity never try again, even when
        // nothing was started.
        firstRunStarted = true;
        if (!PinyinFirstRunActivity.isFirstRunShown(this)) {
          startActivity(PinyinFirstRunActivity.createIntent(this));
        }
      }
      hasFirstRun = false;
    }
    return hasFirstRun;
  }
}
