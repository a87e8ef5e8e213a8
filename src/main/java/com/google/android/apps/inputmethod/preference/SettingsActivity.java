/*
 * Builds the settings screen from resources after applying default preference values, and forwards
 * changes to selected preferences as user metrics events. The activity listens for preference
 * changes only between onStart and onStop, and onStart opens a metrics session when metrics are
 * enabled. Clicking the handwriting feedback checkbox while it is checked unchecks it and shows a
 * confirmation dialog instead. The last dialog built is held weakly so getRecentDialog can return
 * it while it is still reachable.
 */
package com.google.android.apps.inputmethod.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.core.IUserMetrics;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.UserMetrics;
import com.google.android.apps.inputmethod.firstrun.PinyinFirstRunActivity;
import com.google.android.inputmethod.pinyin.R;

import java.lang.ref.WeakReference;

public class SettingsActivity extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener, 
             Preference.OnPreferenceClickListener {
  // A weak reference to the most recently created dialog.
  private WeakReference recentDialog;

  /**
   * Fetched once per activity instance and shared by every tracking call below.
   */
  private final IUserMetrics userMetrics = UserMetrics.getUserMetrics();

  private Preferences preferences;
  private CheckBoxPreference userMetricsPreference;
  CheckBoxPreference handwritingFeedbackPreference;

  @Override
  public void onSharedPreferenceChanged(
      SharedPreferences sharedPreferences, String key) {
    // A null key names no preference to compare against, so the change is ignored.
    if (key == null) {
      return;
    }
    if (key.equals(getString(R.string.pref_key_enable_user_metrics))) {
      boolean value = preferences.getBoolean(key);
      if (value) {
        // Tracking has to start before any event is recorded, so the session start and the option
        // change are logged only after startTracking.
        userMetrics.startTracking(this);
        // iff enabled, send event to indicate new UserMetrics session started
        userMetrics.trackStartInput(null);
        userMetrics.trackBooleanOptionChange(key, value);
      } else {
        // while sending the informational trackBooleanOption event, metrics
        // must already be started
        userMetrics.trackBooleanOptionChange(key, value);
        userMetrics.stopTracking();
      }
    } else if (key.equals(getString(R.string.pref_key_stroke_fault_tolerance))
        || key.equals(getString(R.string.pref_key_chinese_prediction))
        || key.equals(getString(R.string.pref_key_english_prediction))
        || key.equals(getString(R.string.pref_key_spell_correction))
        || key.equals(getString(R.string.pref_key_auto_capitalization))
        || key.equals(getString(R.string.pref_key_chinese_traditional_input))) {
      // Boolean options are reported with their current stored value, read back from preferences
      // rather than the passed-in object.
      userMetrics.trackBooleanOptionChange(key, preferences.getBoolean(key));
    } else if (key.equals(getString(R.string.pref_key_handwriting_timeout_ms))
        || key.equals(getString(R.string.pref_key_handwriting_stroke_width_scale))) {
      // These two options are stored as strings, so they go through the string variant of the
      // tracking call.
      userMetrics.trackStringOptionChange(key, preferences.getString(key));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    preferences = Preferences.get(this);
    // Both default arrays are applied before the hierarchy is loaded from XML.
    preferences.applyDefaultValues(R.array.preferences_default_values);
    preferences.applyDefaultValues(R.array.preferences_pinyin_default_values);

    // Loads the preference hierarchy from the resource.
    addPreferencesFromResource(R.xml.settings);

    PreferenceScreen preferenceScreen = getPreferenceScreen();
    // The cast assumes the settings XML defines this key as a CheckBoxPreference; a missing or
    // different preference would fail here.
    userMetricsPreference = (CheckBoxPreference) preferenceScreen
        .findPreference(getString(R.string.pref_key_enable_user_metrics));
    userMetricsPreference.setOnPreferenceClickListener(this);
    handwritingFeedbackPreference = (CheckBoxPreference) preferenceScreen
        .findPreference(getString(R.string.pref_key_enable_handwriting_feedback));
    handwritingFeedbackPreference.setOnPreferenceClickListener(this);

    Preference version = preferenceScreen.findPreference(getString(R.string.setting_about_key));
    try {
      String pkgName = this.getPackageName();
      PackageInfo pkgInfo = this.getPackageManager().getPackageInfo(pkgName, 0);
      // The summary is the version title text followed directly by the package's versionName; if
      // the package lookup fails, the summary is left as declared.
      version.setSummary(getString(R.string.setting_about_version_title) + pkgInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
    }

    syncUserMetricsPreference();
  }

  private void syncUserMetricsPreference() {
    // Copies the stored metrics flag onto the checkbox, so the screen shows the saved value on
    // create and again on every resume.
    userMetricsPreference.setChecked(
        preferences.getBoolean(R.string.pref_key_enable_user_metrics));
  }

  @Override
  protected void onResume() {
    super.onResume();
    syncUserMetricsPreference();
    PinyinFirstRunActivity.runIfNeeded(SettingsActivity.this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered here and removed in onStop, so change events are handled only while the activity
    // is started.
    preferences.registerListener(this);
    if (preferences.getBoolean(R.string.pref_key_enable_user_metrics)) {
      userMetrics.startTracking(this);
      userMetrics.trackStartInput(null);
    }
  }

  @Override
  protected void onStop() {
    // Called whether or not metrics are enabled.
    userMetrics.trackFinishInput();
    preferences.unregisterListener(this);
    super.onStop();
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    if (preference.getKey().equals(getString(R.string.pref_key_enable_handwriting_feedback))
        && preference instanceof CheckBoxPreference) {
      CheckBoxPreference cbp = (CheckBoxPreference)preference;
      // When the box is checked at click time, it is reset to unchecked and the decision is left
      // to the dialog; returning true marks the click as handled.
      if (cbp.isChecked()) {
        cbp.setChecked(false);
        showDialog(R.string.pref_key_enable_handwriting_feedback);
        return true;
      }
    }
    return false;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Cleared first so that an unknown id, which returns null, leaves no stale dialog behind.
    recentDialog = null;

    switch (id) {
      case R.string.pref_key_enable_handwriting_feedback:
        return createHandwritingFeedbackDialog();
      default:
        return null;
    }
  }

  private Dialog createHandwritingFeedbackDialog() {
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(R.string.setting_handwriting_feedback_title)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(R.string.setting_handwriting_feedback_message)
        .setPositiveButton(android.R.string.yes, new HandwritingFeedbackClickListener(this))
        .setNegativeButton(android.R.string.no, null)
        .create();
    // Held weakly so this field alone does not keep the dialog alive.
    recentDialog = new WeakReference(dialog);
    return dialog;
  }

  /**
   * Returns the dialog most recently created by this activity, or null if
   * none has been created or it is no longer reachable.
   */
  Dialog getRecentDialog() {
    return recentDialog == null ? null : (Dialog) recentDialog.get();
  }
}
