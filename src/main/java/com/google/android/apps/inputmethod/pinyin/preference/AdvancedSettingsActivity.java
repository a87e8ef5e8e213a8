/*
 * Settings screen for user dictionary sync, dictionary clearing and dictionary updates. `onCreate`
 * wires the preferences, the clear dialog and the auth handler, and records the main thread id;
 * `onDestroy` releases the handler and the preference listener. Preference clicks either start
 * authentication or show confirmation dialogs whose OK listeners receive this activity.
 * `performDictionaryAction` starts sync or clear. Data-service callbacks may arrive on any thread:
 * they write `syncStatus`, `syncInProgress` and `updateStatus`, and `run()` copies those fields
 * onto the summaries and enabled states, posted to the UI thread when needed.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.apps.inputmethod.preference.AuthHandler;
import com.google.android.apps.inputmethod.preference.DataService;
import com.google.android.apps.inputmethod.preference.IDataService;
import com.google.android.inputmethod.pinyin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.android.apps.inputmethod.preference.AuthHandler.Credentials;
import unnamed.ClearDictionaryClickListener;
import unnamed.UserMetricsFactory;
import unnamed.SyncNowClickListener;

/**
 * Activity for displaying preference for advanced settings.
 */
public class AdvancedSettingsActivity extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener, IDataService.ClearDictionaryListener,
    IDataService.SyncDictionaryListener, Runnable {

  private static String logTag = "AdvSettingsActivity";

  private Preferences userPrefs;

  private CheckBoxPreference syncUserDictionaryPref;
  private CheckBoxPreference dictionaryUpdatePref;
  private Preference syncNowPref;
  private Preference syncClearPref;

  private AuthHandler authHandler = null;
  /**
   * Compared with the calling thread's id to decide whether `run()` can be called directly or must
   * be posted.
   */
  private long mainThreadId;
  /**
   * Created along with the activity, so it posts to the looper of the thread that constructed it.
   */
  private final Handler uiHandler = new Handler();
  /**
   * Shared between the data-service callbacks and `run()`; the next `run()` shows whatever was
   * written last.
   */
  private String syncStatus = "";
  private boolean syncInProgress = false;
  private String updateStatus = "";

  /**
   * Clear dialog views, built once in `onCreate` and reused every time dialog 2 is shown.
   */
  private View clearDialogView = null;
  private TextView captchaText = null;
  private EditText captchaInput = null;
  private Dialog clearDialog = null;

  private final IUserMetrics userMetrics = UserMetricsFactory.create();

  /**
   * Static accessors hand out the captcha views of a given activity to code that only holds the
   * instance.
   */
  public static EditText getCaptchaInput(AdvancedSettingsActivity activity) {
    return activity.captchaInput;
  }

  public static TextView getCaptchaText(AdvancedSettingsActivity activity) {
    return activity.captchaText;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    userPrefs = Preferences.get(this);
    // Registered here and unregistered in `onDestroy`; `onSharedPreferenceChanged` relies on this
    // registration.
    userPrefs.registerListener(this);

    addPreferencesFromResource(R.xml.adv_settings);
    PreferenceScreen prefScreen = getPreferenceScreen();

    dictionaryUpdatePref = (CheckBoxPreference) prefScreen.findPreference(
        getString(R.string.pref_key_enable_dictionary_update));
    syncUserDictionaryPref = (CheckBoxPreference) prefScreen.findPreference(
        getString(R.string.pref_key_enable_sync_user_dictionary));
    syncUserDictionaryPref.setOnPreferenceClickListener(this);
    syncNowPref = prefScreen.findPreference(
        getString(R.string.setting_sync_now_key));
    syncNowPref.setOnPreferenceClickListener(this);
    syncClearPref = prefScreen.findPreference(
        getString(R.string.setting_sync_clear_key));
    syncClearPref.setOnPreferenceClickListener(this);

    AndroidAccountUtils.getAccountSupportType(this);
    // Create clear dialog.
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated without a parent, because the view is placed into the dialog through `setView`.
    clearDialogView = inflater.inflate(R.layout.setting_dialog_sync_clear, null);
    captchaText = (TextView) clearDialogView.findViewById(R.id.captcha);
    captchaInput = (EditText) clearDialogView.findViewById(R.id.input);
    clearDialog = new AlertDialog.Builder(this)
                  .setTitle(R.string.setting_dialog_sync_clear_title)
                  .setIcon(android.R.drawable.ic_dialog_alert)
                  .setView(clearDialogView)
                  .setPositiveButton(android.R.string.ok, new ClearDictionaryClickListener(this))
                  .setNegativeButton(android.R.string.cancel, null)
                  .create();

    authHandler = AndroidAccountUtils.getAuthHandler(this);
    authHandler.initialize();

    // Taken in `onCreate`, which runs on the main thread, so the sync callbacks can tell whether
    // they are on it.
    mainThreadId = Thread.currentThread().getId();

    refreshSummaries();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Unless the support type is 4, an account name that no longer resolves turns sync off, and
    // `onSharedPreferenceChanged` clears the stored credentials when it sees that key go false.
    int accountType = AndroidAccountUtils.getAccountSupportType(this);
    if (accountType != 4) {
      String androidAccount = userPrefs.getString(R.string.pref_key_android_account);
      if (AndroidAccountUtils.getAccountByName(this, androidAccount) == null) {
        userPrefs.putBoolean(R.string.pref_key_enable_sync_user_dictionary, false);
      }
    }

    // Refreshed on every resume so the summaries show the latest stored times.
    refreshSummaries();
  }

  @Override
  protected void onDestroy() {
    authHandler.destroy();
    userPrefs.unregisterListener(this);
    super.onDestroy();
  }

  /**
   * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences,
   *      java.lang.String)
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // The checkbox is set from the stored value, so changes written in code, such as in `onResume`
    // or `onActivityResult`, show on screen.
    if (userPrefs.keyEquals(key, R.string.pref_key_enable_sync_user_dictionary)) {
      boolean dicSync =
          userPrefs.getBoolean(R.string.pref_key_enable_sync_user_dictionary);
      syncUserDictionaryPref.setChecked(dicSync);
      // Turning sync off wipes the account, token, username and password.
      if (!dicSync) {
        userPrefs.putString(R.string.pref_key_android_account, null);
        userPrefs.putString(R.string.pref_key_auth_token, null);
        userPrefs.putString(R.string.pref_key_login_username, null);
        userPrefs.putString(R.string.pref_key_login_password, null);
      }
      userMetrics.trackBooleanOptionChange(key, userPrefs.getBoolean(key));
    } else if (userPrefs.keyEquals(key, R.string.pref_key_enable_dictionary_update) ||
        userPrefs.keyEquals(key, R.string.pref_key_enable_notify_dictionary_update)) {
      userMetrics.trackBooleanOptionChange(key, userPrefs.getBoolean(key));
    }
  }

  private String formatTime(long time) {
    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.setting_time_format));
    return sdf.format(new Date(time));
  }

  private String describeLastSync() {
    String text = "";
    long time = userPrefs.getLong(R.string.pref_key_last_sync_time);
    // Times of 0 or 1 count as never synced and give an empty string; a larger time gives the
    // label, a newline, and the time in the resource format.
    if (time > 1) {
      text = getString(R.string.setting_sync_time) + "\n" + formatTime(time);
    }
    return text;
  }

  private void setSyncSummary(String summary) {
    // Both summaries carry the same detail text, so it shows whichever way the checkbox is set.
    syncUserDictionaryPref.setSummaryOn(getString(R.string.setting_enabled) + "\n" +
        summary);
    syncUserDictionaryPref.setSummaryOff(getString(R.string.setting_disabled) + "\n" +
        summary);
  }

  private void setUpdateSummary(String summary) {
    dictionaryUpdatePref.setSummaryOn(getString(R.string.setting_enabled) + "\n" +
        summary);
    dictionaryUpdatePref.setSummaryOff(getString(R.string.setting_disabled) + "\n" +
        summary);
  }

  private void refreshSummaries() {
    // Update dictionary sync summary.
    setSyncSummary(describeLastSync());

    // Update dictionary update summary.
    String text = "";
    long time = userPrefs.getLong(R.string.pref_key_last_success_update_time);
    if (time > 1) {
      text = getString(R.string.setting_update_time) + "\n" + formatTime(time);
    }
    // Kept in `updateStatus` so that `run()` re-applies the same text later.
    updateStatus = text;
    setUpdateSummary(text);
  }

  private boolean handleAuthResult(Credentials result) {
    boolean success = false;
    // Returns true only when a token came back; that token is saved and marked valid, and a null
    // result gives false.
    if (result != null) {
      if (result.getCredentialsString() != null) {
        userPrefs.putString(R.string.pref_key_auth_token, result.getCredentialsString());
        if (Log.isLoggable(logTag, Log.DEBUG)) {
          Log.d(logTag, "Got token credentials.");
        }
        userPrefs.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid,
            true);
        success = true;
      } else if (result.getCredentialsIntent() != null) {
        if (Log.isLoggable(logTag, Log.DEBUG)) {
          Log.d(logTag, "Got an intent to run: " + result.getCredentialsIntent());
        }
        // Request code 1 brings the result back through `onActivityResult`, which calls this
        // method again; this call still returns false.
        startActivityForResult(result.getCredentialsIntent(), 1);
      } else {
        if (Log.isLoggable(logTag, Log.DEBUG)) {
          Log.d(logTag, "Impossible authentication return!");
        }
      }
    }
    return success;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    // Id 1 builds a fresh sync-now confirmation, id 2 reuses the prebuilt clear dialog, and any
    // other id gives null.
    switch (id) {
      case 1:
        dialog =
            new AlertDialog.Builder(this).setTitle(
                R.string.setting_dialog_sync_now_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.setting_dialog_sync_now_message)
                .setPositiveButton(android.R.string.ok,
                    new SyncNowClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).create();
        break;
      case 2:
        dialog = clearDialog;
        break;
    }
    return dialog;
  }

  /**
   * Action 1 starts a sync and action 2 a clear, with the activity as listener; the pressed
   * preference stays disabled until a stop callback makes `run()` enable it again.
   */
  public static void performDictionaryAction(AdvancedSettingsActivity activity, int action) {
    switch (action) {
      case 1:
        DataService.getInstance(activity, activity.authHandler).syncDictionary(activity);
        activity.syncNowPref.setEnabled(false);
        break;
      case 2:
        DataService.getInstance(activity, activity.authHandler).clearDictionary(activity);
        activity.syncClearPref.setEnabled(false);
        break;
    }
  }

  /**
   * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
   */
  @Override
  public boolean onPreferenceClick(Preference preference) {
    String key = preference.getKey();

    boolean handled = false;
    if (key.equals(getString(R.string.setting_sync_now_key))) {
      // The dialog opens only while the title matches the sync-now title; with any other title the
      // click is still reported as handled.
      if (preference.getTitle().toString().equals(
          getString(R.string.setting_sync_now_title))) {
        showDialog(1);
      }
      handled = true;
    } else if (key.equals(getString(R.string.setting_sync_clear_key))) {
      // Reset the captcha text and input.
      captchaInput.setText("");
      // Four-digit code from the current milliseconds: 1700000001234 % 10000 = 1234 gives "1234",
      // and a remainder of 42 gives "0042".
      String captcha = String.format("%04d", (System.currentTimeMillis() % 10000));
      captchaText.setText(captcha);
      showDialog(2);
      handled = true;
    } else if (key.equals(getString(R.string.pref_key_enable_sync_user_dictionary))) {
      // Reset validity of last credentials.
      userPrefs.putBoolean(
          R.string.pref_key_sync_user_dictionary_credentials_valid, false);
      // Only when the stored value shows sync is now on does authentication run; turning it off
      // needs none.
      if (userPrefs.getBoolean(R.string.pref_key_enable_sync_user_dictionary)) {
        boolean authenticated = true;
        // With support type 4 and a token already stored, the token is reused and marked valid
        // without authenticating again.
        if (AndroidAccountUtils.getAccountSupportType(this) == 4 && !TextUtils
            .isEmpty(userPrefs.getString(R.string.pref_key_auth_token))) {
          if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, "Already has token credentials.");
          }
          userPrefs
              .putBoolean(
                  R.string.pref_key_sync_user_dictionary_credentials_valid,
                  true);
        } else {
          authenticated = handleAuthResult(authHandler.authenticate());
        }
        // If authentication launched an activity, the checkbox is unchecked for now, and
        // `onActivityResult` writes the final stored value.
        if (!authenticated) {
          syncUserDictionaryPref.setChecked(false);
        }
      }
    }

    // The sync-checkbox branch leaves `handled` false.
    return handled;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // Only request code 1, started from `handleAuthResult`, is handled; failure turns sync off
        // and puts the error text in the summary.
        Credentials result = authHandler.handleActivityResult(resultCode, data);
        if (!handleAuthResult(result)) {
          userPrefs.putBoolean(R.string.pref_key_enable_sync_user_dictionary, false);
          setSyncSummary(getString(R.string.setting_sync_error));
        } else {
          userPrefs.putBoolean(R.string.pref_key_enable_sync_user_dictionary, true);
        }
        break;
    }
  }

  // From IDataService.ClearDictionaryListener and IDataService.SyncDictionaryListener

  @Override
  public void onSyncStarted() {
    syncStatus = getString(R.string.setting_sync_ongoing);
    syncInProgress = true;
    // `run()` is called directly on the main thread; from any other thread the activity posts
    // itself to `uiHandler`.
    if (Thread.currentThread().getId() != mainThreadId) {
      uiHandler.post(this);
    } else {
      run();
    }
  }

  @Override
  public void onSyncStopped(boolean success) {
    if (success) {
      // Success shows the last-sync time and failure the error text; either way `run()` re-enables
      // the sync and clear preferences.
      syncStatus = describeLastSync();
    } else {
      syncStatus = getString(R.string.setting_sync_error);
    }
    syncInProgress = false;
    if (Thread.currentThread().getId() != mainThreadId) {
      uiHandler.post(this);
    } else {
      run();
    }
  }

  @Override
  public void onClearStarted() {
    // Clear progress goes through the sync fields, so the screen shows the sync texts while
    // clearing.
    onSyncStarted();
  }

  @Override
  public void onClearStopped(boolean success) {
    onSyncStopped(success);
  }

  // From Runnable

  @Override
  public void run() {
    // Applies every status field at once; it is called directly or through `uiHandler` so that it
    // runs on the main thread.
    setUpdateSummary(updateStatus);
    setSyncSummary(syncStatus);
    syncNowPref.setEnabled(!syncInProgress);
    syncClearPref.setEnabled(!syncInProgress);
  }

}
