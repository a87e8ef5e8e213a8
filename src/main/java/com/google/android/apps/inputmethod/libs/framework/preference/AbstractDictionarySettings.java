/*
 * Drives the cloud dictionary section of a preference screen: it binds click listeners to the
 * sync, add, clear, import and export preferences, builds their dialogs on demand, and keeps their
 * summaries and enabled states in step with status reports from a sync controller and an optional
 * import/export controller. A host activity or fragment, reached through ActivityOrFragment, shows
 * dialogs by id and relays activity results back through handleActivityResult. initialize must run
 * before any other instance method, refresh on each resume, and release at teardown to unregister
 * the preference listener and stop the sync controller. Subclasses supply the dictionary file and
 * both controllers, and the static accessors expose private fields and steps to code outside the
 * class.
 */
package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.apps.inputmethod.preference.AuthHandler;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.R;

import java.io.File;

import com.google.android.apps.inputmethod.preference.AuthHandler.Credentials;
import unnamed.ClearConfirmListener;
import unnamed.CaptchaShowListener;
import unnamed.ExportShowListener;
import unnamed.ImportConfirmListener;
import unnamed.ImportShowListener;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SettingsHelper;
import unnamed.ShowButtonListener;
import unnamed.UserMetricsFactory;

public abstract class AbstractDictionarySettings implements
    SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    IDictionaryImportExportControllerDelegate,
    IDictionarySyncControllerDelegate {
  public Context context;
  /**
   * Set in initialize; when false, isUnsupported is true and the whole cloud dictionary section is
   * removed from the screen.
   */
  public boolean supported;

  private CheckBoxPreference syncPreference;
  private Preference addPreference;
  private Preference clearPreference;
  private Preference importPreference;
  private Preference exportPreference;

  /**
   * Each dialog is built on its first request in createDialog and reused after that.
   */
  private Dialog clearDialog;
  private Dialog confirmDialog;
  private Dialog importDialog;
  private Dialog exportDialog;
  private Dialog addDialog;

  /**
   * Dialog content views are inflated in initialize, so the captcha and path fields exist before
   * any dialog is built and can be reached through the static getters.
   */
  private View clearView;
  private EditText captchaInput;
  private TextView captchaText;
  private View importView;
  private EditText importEditText;
  private View exportView;
  private EditText exportEditText;

  /**
   * An empty syncSummary makes refresh rebuild it from the last sync time; otherwise the last
   * status text is kept.
   */
  private String syncSummary = "";
  /**
   * Shown only on the preference held in statusPreference; every other action preference gets an
   * empty or default summary.
   */
  private String statusSummary = "";
  private Preference statusPreference;
  /**
   * True while a sync, clear, import or export reported as started has not yet finished; it
   * disables the action preferences.
   */
  private boolean syncing;

  public final IUserMetrics userMetrics = UserMetricsFactory.create();
  private AbstractDictionarySettings.ActivityOrFragment host;
  private IDictionarySyncController syncController;
  private IDictionaryImportExportController importExportController;
  private AuthHandler authHandler;
  public Preferences settingsStore;

  public static CheckBoxPreference getSyncPreference(AbstractDictionarySettings settings) {
    return settings.syncPreference;
  }

  public static Preference getAddPreference(AbstractDictionarySettings settings) {
    return settings.addPreference;
  }

  public static View getImportView(AbstractDictionarySettings settings) {
    return settings.importView;
  }

  public static EditText getCaptchaInput(AbstractDictionarySettings settings) {
    return settings.captchaInput;
  }

  public static TextView getCaptchaText(AbstractDictionarySettings settings) {
    return settings.captchaText;
  }

  public static AbstractDictionarySettings.ActivityOrFragment getHost(
      AbstractDictionarySettings settings) {
    return settings.host;
  }

  public static IDictionaryImportExportController getImportExportController(
      AbstractDictionarySettings settings) {
    return settings.importExportController;
  }

  public static IDictionarySyncController getSyncController(AbstractDictionarySettings settings) {
    return settings.syncController;
  }

  /**
   * Shows the stored captcha if there is one, otherwise starts authentication.
   *
   * @return true if the captcha dialog is needed.
   */
  public static boolean startAuthentication(AbstractDictionarySettings settings) {
    boolean doCaptcha = true;
    // With account support type 4 and a stored credentials string, only the flag is set and true
    // is returned; otherwise handleAuthResult decides, and a null handler passes a null result,
    // which yields false.
    if (AndroidAccountUtils.getAccountSupportType(settings.context) == 4
        && !TextUtils.isEmpty(settings.settingsStore.getString(2131231176))) {
      settings.settingsStore.putBoolean(2131231172, true);
    } else {
      doCaptcha = settings.handleAuthResult(
          settings.authHandler == null ? null : settings.authHandler.authenticate());
    }
    return doCaptcha;
  }

  /**
   * Starts importing the dictionary file at the given path, or shows a toast if it doesn't exist.
   *
   * @return true if the import was started.
   */
  public static boolean importDictionaryFile(AbstractDictionarySettings settings, String path) {
    boolean started = false;
    File file = new File(path);
    // Disables the import preference so it cannot be started twice; its state is set again the
    // next time updatePreferenceStates runs.
    if (file.exists()) {
      settings.importPreference.setEnabled(false);
      settings.importExportController.startUserDictionaryImport(Uri.fromFile(file));
      started = true;
    } else {
      // A missing file only shows a centered toast and returns false, leaving the import
      // preference enabled.
      Toast toast = Toast.makeText(settings.context, settings.context.getString(2131230948),
          Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    return started;
  }

  public static Preference getClearPreference(AbstractDictionarySettings settings) {
    return settings.clearPreference;
  }

  public static EditText getImportEditText(AbstractDictionarySettings settings) {
    return settings.importEditText;
  }

  public static Preference getExportPreference(AbstractDictionarySettings settings) {
    return settings.exportPreference;
  }

  public static EditText getExportEditText(AbstractDictionarySettings settings) {
    return settings.exportEditText;
  }

  /**
   * The listener is registered last, so no change callback can arrive before syncPreference and
   * the dialog views have been set.
   */
  public void initialize(AbstractDictionarySettings.ActivityOrFragment parent, Context context,
      PreferenceScreen preferenceScreen) {
    this.host = parent;
    this.context = context;
    settingsStore = Preferences.get(this.context);

    supported = SettingsHelper.isSyncSupported(context);

    syncController = createSyncController();
    syncController.onCreate(this);
    // May be null; the import and export preferences are optional too, so both are checked before
    // use.
    importExportController = createImportExportController();
    if (importExportController != null) {
      importExportController.onCreate(this);
    }

    // The sync, add and clear preferences must be present in the screen, since their listeners are
    // set without a null check.
    syncPreference = (CheckBoxPreference) preferenceScreen.findPreference(getString(
        R.string.pref_sync_cloud_key));
    syncPreference.setOnPreferenceClickListener(this);

    addPreference  = preferenceScreen.findPreference(getString(
        R.string.pref_cloud_dictionary_add_key));
    addPreference.setOnPreferenceClickListener(this);

    clearPreference = preferenceScreen.findPreference(getString(
        R.string.pref_clear_cloud_dictionary_key));
    clearPreference.setOnPreferenceClickListener(this);

    importPreference = preferenceScreen.findPreference(getString(
        R.string.pref_import_cloud_dictionary_key));
    if (importPreference != null) {
      importPreference.setOnPreferenceClickListener(this);
    }

    exportPreference = preferenceScreen.findPreference(getString(
        R.string.pref_export_cloud_dictionary_key));
    if (exportPreference != null) {
      exportPreference.setOnPreferenceClickListener(this);
    }

    // Removes the whole section when sync is not supported; the preference references found above
    // are still kept.
    if (isUnsupported()) {
      Preference section = preferenceScreen.findPreference(getString(
          R.string.pref_cloud_dictionary_section));
      preferenceScreen.removePreference(section);
    }

    LayoutInflater inflater = LayoutInflater.from(this.context);
    clearView = inflater.inflate(R.layout.clear_dictionary_dialog, null);
    captchaText = (TextView) clearView.findViewById(R.id.captcha);
    captchaInput = (EditText) clearView.findViewById(R.id.captcha_input);
    importView = inflater.inflate(R.layout.import_dictionary_dialog, null);
    importEditText = (EditText) importView.findViewById(R.id.import_path);
    exportView = inflater.inflate(R.layout.export_dictionary_dialog, null);
    exportEditText = (EditText) exportView.findViewById(R.id.export_filename);

    // A null handler is allowed; release and startAuthentication both check for it.
    authHandler = createAuthHandler();
    if (authHandler != null) {
      authHandler.initialize();
    }

    settingsStore.registerListener(this);
  }

  /**
   * Gets the supported auth handler for this platform.
   */
  public AuthHandler createAuthHandler() {
    return AndroidAccountUtils.getAuthHandler(context);
  }

  /**
   * Tests whether the cloud dictionary section is not supported.
   */
  public boolean isUnsupported() {
    return !supported;
  }

  /**
   * Unless the support type is 4, sync is switched off when the stored user name matches no
   * account. The sync summary is rebuilt from the last sync time only when empty, so a status text
   * set by onSyncStatusUpdated survives a resume.
   */
  public void refresh() {
    // Disable syncing when no account matches the stored sync user name.
    int syncMode = AndroidAccountUtils.getAccountSupportType(context);
    if (syncMode != 4) {
      if (AndroidAccountUtils.getAccountByName(context, settingsStore.getString(2131231177)) == null) {
        settingsStore.putBoolean(R.string.pref_sync_cloud_key, false);
      }
    }
    if (TextUtils.isEmpty(syncSummary)) {
      syncSummary = formatSyncStatus(syncController.getLastUserDictSyncTime());
    }
    updateLastSyncSummary();
    updatePreferenceStates();
  }

  public void release() {
    // Clearing the field after destroy makes a second call skip the handler.
    if (authHandler != null) {
      authHandler.destroy();
      authHandler = null;
    }
    settingsStore.unregisterListener(this);
    syncController.onDestroy();
  }

  public abstract File getDictionaryFile();

  /**
   * Creates the dictionary sync controller.
   */
  public abstract IDictionarySyncController createSyncController();

  /**
   * Creates an instance of import/export controller.
   *
   * @return a import/export controller instance, or null if this section is not required.
   */
  public abstract IDictionaryImportExportController createImportExportController();

  /**
   * Creates dialogs that are hosted by the parent activity/context.
   */
  public Dialog createDialog(int id) {
    Dialog dialog = null;

    // Ids: 0 is shown after the sync box is checked, 1 after add, 2 after clear, 3 after import
    // and 4 after export, matching onPreferenceClick; any other id returns null.
    switch (id) {
      case 2:
        if (clearDialog == null) {
          AlertDialog dlg = new AlertDialog.Builder(host.getActivityWrapper()).setTitle(
              R.string.clear_cloud_dictionary_dlg_title).setIconAttribute(
                  android.R.attr.alertDialogIcon).setView(clearView).setNegativeButton(
                      android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                          null).create();
          // The OK button has no listener of its own; the show listener is handed this object and
          // the dialog.
          dlg.setOnShowListener(new CaptchaShowListener(this, dlg));
          clearDialog = dlg;
        }
        // A fresh code is drawn on every request, even when the dialog is reused.
        resetCaptcha();
        dialog = clearDialog;
        break;
      case 0:
        if (confirmDialog == null) {
          confirmDialog = new AlertDialog.Builder(host.getActivityWrapper()).setTitle(
              R.string.clear_cloud_dictionary_confirm_title).setIconAttribute(
                  android.R.attr.alertDialogIcon).setMessage(
                      R.string.clear_cloud_dictionary_confirm_text).setNegativeButton(
                          android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                          new ClearConfirmListener(this)).create();
          confirmDialog.setOnShowListener(new ShowButtonListener());
        }
        dialog = confirmDialog;
        break;
      case 3:
        if (importDialog == null) {
          AlertDialog dlg = new AlertDialog.Builder(host.getActivityWrapper()).setTitle(
              R.string.import_cloud_dictionary_dlg_title).setIconAttribute(
                  android.R.attr.alertDialogIcon).setView(importView).setNegativeButton(
                      android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                          null).create();
          dlg.setOnShowListener(new ImportShowListener(this, dlg));
          importDialog = dlg;
        }
        dialog = importDialog;
        break;
      case 1:
        if (addDialog == null) {
          addDialog = new AlertDialog.Builder(host.getActivityWrapper()).setTitle(
              R.string.add_cloud_dictionary_confirm_title).setIconAttribute(
                  android.R.attr.alertDialogIcon).setMessage(
                      R.string.add_cloud_dictionary_confirm_text).setNegativeButton(
                          android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                              new ImportConfirmListener(this)).create();
        }
        dialog = addDialog;
        break;
      case 4:
        if (exportDialog == null) {
          AlertDialog dlg = new AlertDialog.Builder(host.getActivityWrapper()).setTitle(
              R.string.export_cloud_dictionary_dlg_title).setIconAttribute(
                  android.R.attr.alertDialogIcon).setView(exportView).setNegativeButton(
                      android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                          null).create();
          dlg.setOnShowListener(new ExportShowListener(this, dlg));
          exportDialog = dlg;
        }
        dialog = exportDialog;
        break;
    }

    return dialog;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the sync key is handled; changes to any other key are ignored.
    if (settingsStore.keyEquals(key, R.string.pref_sync_cloud_key)) {
      boolean checked = settingsStore.getBoolean(R.string.pref_sync_cloud_key);
      syncPreference.setChecked(checked);
      if (!checked) {
        // Forget the stored sync state when the user disables syncing.
        clearSyncState();
      }
      // Reads the value through the raw key, which is the sync key here, and reports the new
      // setting.
      userMetrics.trackBooleanOptionChange(key, settingsStore.getBoolean(key));
    }
  }

  /**
   * Puts sync state items with default values.
   */
  public void clearSyncState() {
    // Writes null to the stored sync user name read by refresh and to the credentials string that
    // startAuthentication checks, so its shortcut is no longer taken.
    settingsStore.putString(2131231177, null);
    settingsStore.putString(2131231176, null);
  }

  /**
   * Formats a long time (epoch ms) into a human readable string.
   */
  protected final String formatTime(long millisSinceEpoch) {
    return DateUtils.formatDateTime(context, millisSinceEpoch,
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
  }

  private String formatSyncStatus(long millisSinceEpoch) {
    String status = "";
    // Non-positive times give an empty string; otherwise a label line followed by the date and
    // time.
    if (millisSinceEpoch > 0) {
      status = getString(R.string.sync_times) + "\n" + formatTime(millisSinceEpoch);
    }
    return status;
  }

  /**
   * Same text for the checked and unchecked states, so the summary does not change when the box
   * toggles.
   */
  private void setSyncSummary(String summary) {
    syncPreference.setSummaryOn(summary);
    syncPreference.setSummaryOff(summary);
  }

  protected void updateLastSyncSummary() {
    setSyncSummary(formatSyncStatus(syncController.getLastUserDictSyncTime()));
  }

  /**
   * Handles the authentication result.
   *
   * @param result the information needed to continue authentication.
   * @return true if captcha dialog is needed.
   */
  private boolean handleAuthResult(Credentials result) {
    // A credentials string takes precedence over an intent; with an intent, false is returned now
    // and the outcome comes back through handleActivityResult with request code 1.
    boolean doCaptcha = false;
    if (result != null) {
      if (result.getCredentialsString() != null) {
        // Let the user enter captcha answer.
        settingsStore.putString(2131231176, result.getCredentialsString());
        settingsStore.putBoolean(2131231172, true);
        doCaptcha = true;
      } else if (result.getCredentialsIntent() != null) {
        // Let the user see the Android authentication activity.
        host.startActivityForResultWrapper(result.getCredentialsIntent(), 1);
      }
    }
    return doCaptcha;
  }

  private void resetCaptcha() {
    captchaInput.setText("");
    // Four-digit code from the clock, e.g. 123456789 % 10000 = 6789 shown as "6789", and 5 shown
    // as "0005".
    long value = System.currentTimeMillis() % 10000;
    captchaText.setText(String.format("%04d", value));
  }

  public final String getString(int resId) {
    return context.getResources().getString(resId);
  }

  // OnPreferenceClickListener
  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Only the add and clear branches report the click as handled; the sync, import and export
    // branches return false.
    boolean ret = false;
    if (preference.getKey().equals(getString(
        R.string.pref_cloud_dictionary_add_key))) {
      host.showDialogWrapper(1);
      ret = true;
    } else if (preference.getKey().equals(getString(
        R.string.pref_clear_cloud_dictionary_key))) {
      resetCaptcha();
      host.showDialogWrapper(2);
      ret = true;
    } else if (preference.getKey().equals(
        getString(R.string.pref_sync_cloud_key))) {
      // The box has already toggled when this listener runs, so checked means the user just turned
      // sync on.
      if (((CheckBoxPreference) preference).isChecked()) {
        // Keep the box unchecked until the user confirms.
        syncPreference.setChecked(false);
        host.showDialogWrapper(0);
      } else {
        settingsStore.putBoolean(2131231172, false);
      }
    } else if (preference.getKey().equals(
        getString(R.string.pref_import_cloud_dictionary_key))) {
      host.showDialogWrapper(3);
    } else if (preference.getKey().equals(
        getString(R.string.pref_export_cloud_dictionary_key))) {
      host.showDialogWrapper(4);
    }

    return ret;
  }

  /**
   * Called by parent after host activity receives activity result.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the one handleAuthResult starts; code 2 carries a content URI in data;
    // other codes are ignored.
    switch (requestCode) {
      case 1:
        // The result turns into the sync setting: true only when a credentials string came back
        // for the captcha step.
        boolean doCaptcha = handleAuthResult(authHandler.handleActivityResult(resultCode, data));
        // Mirror the result to the sync preference.
        settingsStore.putBoolean(R.string.pref_sync_cloud_key, doCaptcha);
        syncController.setUserDictSyncEnabled(doCaptcha);
        if (!doCaptcha) {
          setSyncSummary(getString(R.string.sync_last_failed));
        }
        break;
      case 2:
        // Only RESULT_OK starts the import; otherwise the import dialog stays open.
        if (resultCode == Activity.RESULT_OK) {
          final Uri filePath = data.getData();
          importPreference.setEnabled(false);
          importExportController.startUserDictionaryImport(filePath);
          if (importDialog != null) {
            importDialog.dismiss();
          }
        }
        break;
    }
  }

  /**
   * Recomputes every action preference from syncing, statusPreference and statusSummary. The
   * import preference also stays disabled once the controller reports the size limit, and it shows
   * the full-dictionary note when idle and no status is aimed at it.
   */
  private void updatePreferenceStates() {
    setSyncSummary(syncSummary);

    if (clearPreference != null) {
      clearPreference.setSummary(statusPreference == clearPreference ? statusSummary : "");
      clearPreference.setEnabled(!syncing);
    }

    if (addPreference != null) {
      addPreference.setEnabled(!syncing);
    }

    if (importPreference != null) {
      // Reads the import/export controller whenever the import preference is present, so both are
      // expected together.
      boolean isCloudDictionaryFull = importExportController.hasUserDictionaryReachedSizeLimit();

      importPreference.setSummary(statusPreference == importPreference
          ? statusSummary
          : !syncing && isCloudDictionaryFull ? getString(R.string.full_cloud_dictionary) : "");
      importPreference.setEnabled(!syncing && !isCloudDictionaryFull);
    }

    if (exportPreference != null) {
      exportPreference.setSummary(statusPreference == exportPreference ? statusSummary : "");
      exportPreference.setEnabled(!syncing);
    }
  }

  /**
   * Callback when sync or clear starts or finishes.
   */
  @Override
  public void onSyncStatusUpdated(int newStatus, boolean success) {
    // 1 and 2 start and end a sync, while 3 and 4 start and end a clear; during a clear the sync
    // summary changes only while the sync box is checked.
    switch (newStatus) {
      case 1:
        syncing = true;
        syncSummary = getString(R.string.sync_now);
        statusSummary = "";
        statusPreference = null;
        updatePreferenceStates();
        break;
      case 2:
        syncing = false;
        // A failed sync keeps the failure text, and refresh will not replace it because it is
        // non-empty.
        syncSummary = success ? formatSyncStatus(syncController.getLastUserDictSyncTime())
            : getString(R.string.sync_last_failed);
        updatePreferenceStates();
        break;
      case 3:
        syncing = true;
        if (syncPreference.isChecked()) {
          syncSummary = getString(R.string.sync_now);
        }
        statusSummary = getString(R.string.clearing);
        statusPreference = clearPreference;
        updatePreferenceStates();
        break;
      case 4:
        syncing = false;
        if (syncPreference.isChecked()) {
          syncSummary = success ? formatSyncStatus(syncController.getLastUserDictSyncTime())
              : getString(R.string.sync_last_failed);
        }
        statusSummary = success ? getString(R.string.clear_success) : getString(
            R.string.clear_failure);
        statusPreference = clearPreference;
        updatePreferenceStates();
        break;
      default:
        // Ignore the other states.
    }
  }

  @Override
  public void onDictionaryImportExportStatusUpdate(int type, int newStatus, boolean success,
      int resId, Object... message) {
    // Type 1 routes the status text to import and type 2 to export; any other type shows it
    // nowhere, because statusPreference becomes null.
    switch (type) {
      case 1:
        statusPreference = importPreference;
        break;
      case 2:
        statusPreference = exportPreference;
        break;
      default:
        statusPreference = null;
        break;
    }
    // Status 1 marks work started and status 2 marks it finished; other statuses leave syncing
    // unchanged.
    switch (newStatus) {
      case 1:
        syncing = true;
        break;
      case 2:
        syncing = false;
        break;
      default:
        break;
    }
    // resId 0 keeps the previous statusSummary, which then appears on the newly chosen preference.
    if (resId != 0) {
      // message supplies the format arguments of the string resource.
      statusSummary = context.getResources().getString(resId, message);
    }
    updatePreferenceStates();
  }

  /**
   * Delegate of AbstractDictionarySettings.
   */
  public abstract static interface ActivityOrFragment {
    /**
     * Gets the activity that hosts the dialogs.
     */
    public Activity getActivityWrapper();

    /**
     * Shows a dialog with the given id.
     */
    public void showDialogWrapper(int id);

    /**
     * Starts another external activity.
     */
    public void startActivityForResultWrapper(Intent intent, int requestCode);
  }
}
