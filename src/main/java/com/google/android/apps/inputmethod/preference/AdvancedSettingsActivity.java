/*
 * Runs the advanced settings screen for dictionary updates and user dictionary sync, including
 * sign-in, sync-now and clear-dictionary actions. onCreate loads the preference XML, wires the
 * click listeners, builds the clear dialog and an AuthHandler chosen by AndroidAccountUtils, and
 * records the UI thread id. Switching sync on goes through ensureCredentials and
 * handleCredentials, which either store a token or launch a sign-in activity whose answer returns
 * in onActivityResult. Sync and clear progress arrives through the DataService listener callbacks;
 * these set shared status fields and run run() on the UI thread to refresh the summaries and
 * enable or disable the two action entries.
 */
package com.google.android.apps.inputmethod.preference;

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

import com.google.android.apps.inputmethod.core.IUserMetrics;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.UserMetrics;
import com.google.android.inputmethod.pinyin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity for configuring advanced settings.
 */
public class AdvancedSettingsActivity extends PreferenceActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, 
    IDataService.ClearDictionaryListener, IDataService.SyncDictionaryListener, Runnable {

  private final static String LOG_TAG = "AdvSettingsActivity";

  private Preferences preferences;
  private CheckBoxPreference dictionaryUpdatePref;
  private CheckBoxPreference syncUserDictionaryPref;
  private Preference syncNowPref;
  private Preference clearDictionaryPref;
  private AuthHandler authHandler = null;
  /**
   * Created with the activity on the UI thread, so anything posted to it runs on that thread; it
   * carries listener callbacks over to the UI.
   */
  private final Handler uiHandler = new Handler();
  /**
   * Compared with the calling thread in onSyncStarted and onSyncStopped to choose between posting
   * and running directly.
   */
  private long uiThreadId;
  /**
   * These status fields are written by the listener callbacks and read by run(); each callback
   * writes them first and only then posts or runs.
   */
  private String syncStatusText = "";
  private boolean syncInProgress = false;
  private String lastUpdateText = "";

  /**
   * The clear dialog's view and its captcha label and input are kept so that onPreferenceClick can
   * reset them before each showing; the two views are package-private.
   */
  private View clearDialogView = null;
  TextView captchaView = null;
  EditText captchaInput = null;
  private Dialog clearDialog = null;

  /**
   * Assigned once in the constructor from UserMetrics and used to record changes to the tracked
   * boolean options.
   */
  private final IUserMetrics userMetrics;

  public AdvancedSettingsActivity() {
    super();
    userMetrics = UserMetrics.getUserMetrics();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = Preferences.get(this);
    // Paired with unregisterListener in onDestroy.
    preferences.registerListener(this);
    addPreferencesFromResource(R.xml.adv_settings);
    PreferenceScreen settings = getPreferenceScreen();

    // The casts rely on these keys being checkbox entries in adv_settings.
    dictionaryUpdatePref = (CheckBoxPreference) settings
        .findPreference(getString(R.string.pref_key_enable_dictionary_update));

    syncUserDictionaryPref = (CheckBoxPreference) settings
        .findPreference(getString(R.string.pref_key_enable_sync_user_dictionary));
    syncUserDictionaryPref.setOnPreferenceClickListener(this);

    syncNowPref = settings.findPreference(getString(R.string.setting_sync_now_key));
    syncNowPref.setOnPreferenceClickListener(this);
    clearDictionaryPref = settings.findPreference(getString(R.string.setting_sync_clear_key));
    clearDictionaryPref.setOnPreferenceClickListener(this);
    // 4: no Google account authenticator on the device
    if (AndroidAccountUtils.getAccountSupportType(this) == 4) {
    }

    // Wiring up the clear dictionary dialog
    clearDialogView = 
      LayoutInflater.from(this).inflate(R.layout.setting_dialog_sync_clear, null);
    captchaView = (TextView) clearDialogView.findViewById(R.id.captcha);
    captchaInput = (EditText) clearDialogView.findViewById(R.id.input);

    // Built once here and returned for dialog id 2, so the same instance with the same captcha
    // views is reused every time.
    clearDialog =
      new AlertDialog.Builder(this)
      .setTitle(R.string.setting_dialog_sync_clear_title)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setView(clearDialogView)
      .setPositiveButton(android.R.string.ok, new ClearConfirmListener(this))
      .setNegativeButton(android.R.string.cancel, null)
      .create();


    // Initialize auth handling.
    authHandler = AndroidAccountUtils.getAuthHandler(this);
    // getAuthHandler returns AuthHandlerGaia when the device has no Google authenticator (type 4)
    // and AuthHandlerAndroidAccount otherwise; it is initialized here, before any click can call
    // authenticate.
    authHandler.initialize();

    // Recorded here because onCreate runs on the UI thread.
    uiThreadId = Thread.currentThread().getId();
    refreshSummaries();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When a Google authenticator exists but the saved account name is no longer on the device,
    // sync is switched off; a change to this key reaches onSharedPreferenceChanged, which clears
    // the stored credentials.
    if (AndroidAccountUtils.getAccountSupportType(this) != 4
        && !AndroidAccountUtils.hasAccount(this,
        preferences.getString(R.string.pref_key_android_account))) {
      preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, false);
    }
    refreshSummaries();
  }

  @Override
  protected void onDestroy() {
    // Releases the auth handler and unregisters the listener, so no preference change reaches a
    // destroyed screen.
    authHandler.destroy();
    preferences.unregisterListener(this);
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    // Keeps the checkbox in step with the stored value, which code such as onResume and
    // onActivityResult may change as well as a tap.
    if (preferences.keyEquals(key, R.string.pref_key_enable_sync_user_dictionary)) {
      boolean value = preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary);
      // if sync is disabled, clean up related preferences.
      syncUserDictionaryPref.setChecked(value);
      // Switching sync off drops every stored credential: the account, the token, the username and
      // the password.
      if (!value) {
        preferences.putString(R.string.pref_key_android_account, null);
        preferences.putString(R.string.pref_key_auth_token, null);
        preferences.putString(R.string.pref_key_login_username, null);
        preferences.putString(R.string.pref_key_login_password, null);
      }
      userMetrics.trackBooleanOptionChange(key, preferences.getBoolean(key));
	  }
    else if (preferences.keyEquals(key, R.string.pref_key_enable_dictionary_update) ||
        preferences.keyEquals(key, R.string.pref_key_enable_notify_dictionary_update)) {
      // The update toggles are only recorded in metrics and need no other handling here.
      userMetrics.trackBooleanOptionChange(key, preferences.getBoolean(key));
    }
  }

  private String formatTime(long timeInMillis) {
    // The pattern comes from a string resource, so the date format follows the app's resources.
    SimpleDateFormat format = new SimpleDateFormat(getString(R.string.setting_time_format));
    return format.format(new Date(timeInMillis));
  }

  private String lastSyncSummary() {
    long lastSyncTime = preferences.getLong(R.string.pref_key_last_sync_time);
    // A stored time of 0 or 1 counts as never synced and yields an empty detail line instead of a
    // formatted time.
    return lastSyncTime > 1 ?
        getString(R.string.setting_sync_time) + "\n" + formatTime(lastSyncTime) :
        "";
  }

  private String lastUpdateSummary() {
    long lastUpdateTime = preferences.getLong(R.string.pref_key_last_success_update_time);
    return lastUpdateTime > 1 ?
        getString(R.string.setting_update_time) + "\n" + formatTime(lastUpdateTime) :
        "";
  }

  /**
   * The same detail line is appended under both the enabled and the disabled summary, so it shows
   * whatever state the checkbox is in.
   */
  private void setSyncSummary(String summary) {
    syncUserDictionaryPref.setSummaryOn(getString(R.string.setting_enabled) + "\n" + summary);
    syncUserDictionaryPref.setSummaryOff(getString(R.string.setting_disabled) + "\n" + summary);
  }

  private void setUpdateSummary(String summary) {
    dictionaryUpdatePref.setSummaryOn(getString(R.string.setting_enabled) + "\n" + summary);
    dictionaryUpdatePref.setSummaryOff(getString(R.string.setting_disabled) + "\n" + summary);
  }

  private void refreshSummaries() {
    setSyncSummary(lastSyncSummary());
    setUpdateSummary(lastUpdateSummary());
  }

  private boolean ensureCredentials() {
    // Without a Google authenticator (type 4), a saved non-empty token is accepted as valid
    // without asking the handler; otherwise the handler is asked for credentials.
    if (AndroidAccountUtils.getAccountSupportType(this) == 4 &&
        !TextUtils.isEmpty(preferences.getString(R.string.pref_key_auth_token))) {
      if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
        Log.d(LOG_TAG, "Already has token credentials.");
      }
      preferences.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid, true);
      return true;
    } else {
      return handleCredentials(authHandler.authenticate());
    }
  }

  /**
   * Has three outcomes. A token string is stored, marked valid and gives true. An intent starts
   * the sign-in activity with request code 1, whose answer comes back in onActivityResult, and
   * gives false for now. Null credentials, or credentials with neither part, give false.
   */
  private boolean handleCredentials(AuthHandler.Credentials credentials) {
    if (credentials != null) {
      if (credentials.getCredentialsString() != null) {
        preferences.putString(R.string.pref_key_auth_token, credentials.getCredentialsString());
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
          Log.d(LOG_TAG, "Got token credentials.");
        }
        
        preferences.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid, true);
        return true;
      } else if (credentials.getCredentialsIntent() != null) {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
          Log.d(LOG_TAG, "Got an intent to run: " + credentials.getCredentialsIntent());
        }
        startActivityForResult(credentials.getCredentialsIntent(), 1);
      } else if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
         Log.d(LOG_TAG, "Impossible authentication return!");
      }
    }
    return false;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    // Id 1 is the sync-now confirmation and id 2 the clear-dictionary dialog; any other id returns
    // null.
    switch (id) {
      case 1:
        dialog =
            new AlertDialog.Builder(this)
                .setTitle(R.string.setting_dialog_sync_now_title)
                .setIcon(android.R.drawable.ic_dialog_alert).setMessage(
                    R.string.setting_dialog_sync_now_message).setPositiveButton(
                    android.R.string.ok, new SyncConfirmListener(this)).setNegativeButton(
                    android.R.string.cancel, null).create();
        break;
      case 2:
        dialog = clearDialog;
        break;
    }
    return dialog;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    if (preference.getKey().equals(getString(R.string.setting_sync_now_key))) {
      // The sync-now entry opens its confirmation only while its title equals the plain sync-now
      // title.
      if (preference.getTitle().toString().equals(getString(R.string.setting_sync_now_title))) {
        // Sync preference clicked.
        showDialog(1);
      }
      return true;
    } else if (preference.getKey().equals(getString(R.string.setting_sync_clear_key))) {
      // Clear dictionary preference clicked.
      captchaInput.setText("");
      // The captcha is the current time in milliseconds modulo 10000, zero-padded to four digits:
      // a clock reading ending in 0042 shows "0042". The input is emptied first so each showing
      // starts blank.
      captchaView.setText(String.format("%04d", System.currentTimeMillis() % 10000));
      showDialog(2);
      return true;
    } else if (preference.getKey().equals(
        getString(R.string.pref_key_enable_sync_user_dictionary))) {
      // Validity is reset before the check so that a failed or pending sign-in leaves it false.
      // The checkbox has already toggled and saved its value when this runs, so the inner branch
      // runs only when sync was just switched on; without ready credentials the box is unchecked
      // again.
      preferences.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid, false);
      if (preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary)) {
        // Synchronization preference selected.
        if (!ensureCredentials()) {
          syncUserDictionaryPref.setChecked(false);
        }
      }
    }
    // The sync checkbox and any other entry return false here; only the sync-now and clear entries
    // report the click as handled.
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the sign-in intent started by handleCredentials. A failure switches sync
    // off and shows the error text, while success switches it on, and onSharedPreferenceChanged
    // mirrors either change into the checkbox.
    switch (requestCode) {
      case 1:  // Sign-in activity
        if (!handleCredentials(authHandler.handleActivityResult(resultCode, data))) {
          preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, false);
          setSyncSummary(getString(R.string.setting_sync_error));
        } else {
          preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, true);
        }
        break;
    }
  }

  /**
   * Maps the dialog ids used by onCreateDialog to their actions: 1 syncs and 2 clears.
   */
  private void runSyncAction(int id) {
    switch (id) {
      case 1:
        syncDictionary2();
        break;

      case 2:
        clearDictionary2();
        break;
    }
  }

  private void clearDictionary2() {
    // The entry is disabled right after the clear starts; run() enables it again once a stop
    // callback clears syncInProgress.
    DataService.getInstance(this, authHandler).clearDictionary(this);
    clearDictionaryPref.setEnabled(false);
  }

  private void syncDictionary2() {
    DataService.getInstance(this, authHandler).syncDictionary(this);
    syncNowPref.setEnabled(false);
  }

  @Override
  public void onSyncStarted() {
    // The status fields are set before posting, so run() sees the new values whichever thread it
    // runs on.
    syncStatusText = getString(R.string.setting_sync_ongoing);
    syncInProgress = true;
    // The callback may arrive on another thread; preference views are touched only on the UI
    // thread, by posting this Runnable to it.
    if (Thread.currentThread().getId() != uiThreadId) {
      uiHandler.post(this);
    } else {
      run();
    }
  }

  @Override
  public void onSyncStopped(boolean success) {
    // Success shows the new last-sync time, while failure shows the error text.
    if (success) {
      syncStatusText = lastSyncSummary();
    } else {
      syncStatusText = getString(R.string.setting_sync_error);
    }
    syncInProgress = false;
    if (Thread.currentThread().getId() != uiThreadId) {
      uiHandler.post(this);
    } else {
      run();
    }
  }

  @Override
  public void onClearStarted() {
    // Clearing reuses the sync status path, so both actions share one summary line and disable the
    // same entries.
    onSyncStarted();
  }

  @Override
  public void onClearStopped(boolean success) {
    onSyncStopped(success);
  }

  @Override
  public void run() {
    // Refreshes both summaries and keeps both action entries disabled while either a sync or a
    // clear is running.
    setUpdateSummary(lastUpdateSummary());
    setSyncSummary(syncStatusText);
    syncNowPref.setEnabled(!syncInProgress);
    clearDictionaryPref.setEnabled(!syncInProgress);
  }
}
