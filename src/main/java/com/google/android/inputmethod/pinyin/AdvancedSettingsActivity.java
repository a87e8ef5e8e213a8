/*
 * Runs the advanced settings screen for syncing user data and checking for updates, backed by the
 * AdvancedSettings store, a bound DataService, an AuthHandler and an EventListener. onCreate loads
 * the preferences, pre-builds the clear dialog, starts the listener and the service, and binds to
 * the service. Preference clicks then authenticate, confirm through dialogs and reach the service
 * through startAction. Service events arrive in onNotification, which writes the summary fields
 * and the flag and has run() apply them on the main thread. onPause writes the check box states
 * back to the store, and onDestroy undoes the setup steps of onCreate.
 */
package com.google.android.inputmethod.pinyin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Serves as its own preference change listener, event listener and Runnable; the Runnable is what
 * event callbacks post to mHandler so widget changes happen on the main thread.
 */
public class AdvancedSettingsActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener, EventListener.Listener, Runnable {

  /**
   * Dialog ids passed to showDialog and switched on in onCreateDialog.
   */
  private static final int DIALOG_CONFIRM_SYNC = 1;
  private static final int DIALOG_CONFIRM_CLEAR = 2;

  /**
   * Request code for the credentials activity; onActivityResult handles only this code and ignores
   * any other.
   */
  private static final int CREDENTIALS_RESULT_INTENT = 1;
  // For ownership of the auth data.
  private AuthHandler mAuthHandler = null;

  private static String TAG = "AdvSettingsActivity";

  // Hold the reference to the main thread object so that users can know
  // whether an event, such as Sync is started, is from the UI thread.
  private Thread mMainThread;

  /**
   * Looked up in onCreate by their string keys; onPreferenceTreeClick matches clicks against the
   * same keys.
   */
  private CheckBoxPreference mSyncEnabledPref;
  private Preference mSyncNowPref;
  private Preference mSyncClearPref;

  private CheckBoxPreference mUpdateEnabledPref;

  /**
   * Created with the activity object, so it posts to the thread that constructs the activity;
   * event callbacks from other threads post run() here.
   */
  private final Handler mHandler = new Handler();
  /**
   * The event callbacks and updateWidgets write these fields; run() and updateWidgets apply them to
   * the widgets.
   */
  private String mSyncSummary = "";
  /**
   * True between a sync-start and a sync-stop event; run() uses it to switch the sync-now title to
   * the cancel title, which onPreferenceTreeClick reads back to choose between syncing and
   * cancelling.
   */
  private boolean mSyncNowStarted = false;
  private String mUpdateSummary = "";
  /**
   * Null until onServiceConnected, and again after a disconnect or onDestroy; every service call
   * checks for null first.
   */
  private IDataService mDataService = null;
  private EventListener mEventListener = null;

  /**
   * Actions passed to startAction from the dialog buttons.
   */
  private static final int ACTION_SYNC = 1;
  private static final int ACTION_CLEAR = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.adv_settings);

    PreferenceScreen prefSet = getPreferenceScreen();

    mUpdateEnabledPref = (CheckBoxPreference) prefSet.findPreference(getString(R.string.setting_update_enabled_key));
    mSyncEnabledPref = (CheckBoxPreference) prefSet.findPreference(getString(R.string.setting_sync_enabled_key));
    mSyncNowPref = prefSet.findPreference(getString(R.string.setting_sync_now_key));
    mSyncClearPref = prefSet.findPreference(getString(R.string.setting_sync_clear_key));

    Preference updateCatagory = prefSet.findPreference(getString(R.string.setting_update_category_key));
    // The update check box was looked up before its category is removed, so mUpdateEnabledPref is
    // still a usable object even though it is no longer shown.
    prefSet.removePreference(updateCatagory);

    // onPreferenceChange accepts every change, so each toggle takes effect.
    prefSet.setOnPreferenceChangeListener(this);

    // The clear dialog view is inflated once and kept, so mCapcha and mInput refer to the same
    // widgets every time that dialog is shown.
    mDialogViewClear = LayoutInflater.from(this).inflate(R.layout.setting_dialog_sync_clear, null);

    mCapcha = (TextView) mDialogViewClear.findViewById(R.id.capcha);
    mInput = (EditText) mDialogViewClear.findViewById(R.id.input);

    // Pre-build clear dialog.
    mDialogClear = new AlertDialog.Builder(this)
      .setTitle(R.string.setting_dialog_sync_clear_title)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setView(mDialogViewClear)
      .setPositiveButton(android.R.string.ok,
                         new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                             // The clear runs only if the typed text equals the shown code
                             // exactly; any mismatch just closes the dialog with no message.
                             if (mInput.getText().toString().compareTo(mCapcha.getText().toString())==0)
                                 startAction(ACTION_CLEAR);
                           }
                         }
      )
      .setNegativeButton(android.R.string.cancel, null)
      .create();

    // Sets up the shared settings instance from the default preferences; the static getters below
    // and in updateWidgets read it, and onDestroy releases it.
    AdvancedSettings.getInstance(PreferenceManager
        .getDefaultSharedPreferences(getApplicationContext()));
    // To see whether we will need to give the authentication another try.
    String token = AdvancedSettings.getAuthToken();
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      // Logs only whether a token exists, never its value.
      Log.d(TAG, "AUTH_TOKEN is " + (token == null || token.length() == 0 ? "empty" : "set"));
    }

    // initialize here is paired with destroy in onDestroy.
    mAuthHandler = new AuthHandlerImpl(this);
    mAuthHandler.initialize();

    // Captured on the thread running onCreate, the main thread, so event callbacks can tell
    // whether they must post to mHandler.
    mMainThread = Thread.currentThread();

    // The activity registers itself and then starts the listener; onDestroy removes it and stops
    // the listener.
    mEventListener = new EventListener(this);
    mEventListener.addListener(this);
    mEventListener.start();

    // Fills the check boxes and summaries from the stored settings before the screen is shown.
    updateWidgets();

    // The service should be started before binding.
    DataService.control(this, 1);

    // Create a service binding.
    Intent service = new Intent(this, DataService.class);
    // mDataService stays null until onServiceConnected runs, so any action chosen before then does
    // nothing.
    bindService(service, mConnection, Context.BIND_AUTO_CREATE);

    return;
  }


  @Override
  protected void onResume() {
    super.onResume();
    DataService.control(this, 4);
    // Refreshes from the store, which also picks up a sync flag set in onActivityResult, since
    // Android delivers that result before onResume.
    updateWidgets();
  }

  @Override
  protected void onDestroy() {
    // Unbinding does not call onServiceDisconnected, so the field is cleared by hand.
    unbindService(mConnection);
    mDataService = null;

    DataService.control(this, 2);
    mAuthHandler.destroy();

    mEventListener.removeListener(this);
    mEventListener.stop();

    // Releases the instance obtained in onCreate; the AdvancedSettings getters are not used after
    // this point.
    AdvancedSettings.releaseInstance();

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // The check box states are copied into the store and written out on every pause, so unchecking
    // sync persists here even though onPreferenceTreeClick does not save it.
    AdvancedSettings.setSyncEnabled(mSyncEnabledPref.isChecked());
    AdvancedSettings.setUpdateEnabled(mUpdateEnabledPref.isChecked());
    AdvancedSettings.writeBack();
    DataService.control(this, 4);

    super.onPause();
  }

  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Returning true lets every change be saved; no check is made here.
    return true;
  }

  /**
   * Builds year, month, day, hour and minute, each followed by its localized unit string. Calendar
   * months count from 0, hence the +1: a timestamp in March gives MONTH 2, shown as 3. Hours use
   * the 24-hour field and nothing is zero-padded, so 9:05 shows as 9 and 5.
   */
  private String getReadableDate(long ts) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(ts);
    String s = "" + c.get(Calendar.YEAR) + getText(R.string.setting_year);
    s = s + (c.get(Calendar.MONTH) + 1) + getText(R.string.setting_month);
    s = s + c.get(Calendar.DAY_OF_MONTH) + getText(R.string.setting_day);
    s = s + c.get(Calendar.HOUR_OF_DAY) + getText(R.string.setting_hour);
    s = s + c.get(Calendar.MINUTE) + getText(R.string.setting_minute);
    return s;
  }

  private String getLastSyncTime() {
    String sync_time = "";
    // A stored time of 0 or 1 counts as never synced and yields an empty string, leaving only the
    // enabled or disabled line in the summary.
    if (AdvancedSettings.getLastSyncTime() > 1) {
      sync_time = getText(R.string.setting_sync_time)
          + getReadableDate(AdvancedSettings.getLastSyncTime());
    }
    return sync_time;
  }

  private String getLastUpdateTime() {
    String update_time = "";
    // Same threshold as the sync time: 0 or 1 yields an empty string.
    if (AdvancedSettings.getLastUpdateTime() > 1) {
      update_time = getText(R.string.setting_update_time)
          + getReadableDate(AdvancedSettings.getLastUpdateTime());
    }
    return update_time;
  }

  private void updateSyncSummary(String s) {
    // The on and off summaries carry the same status line so it shows whichever way the box is
    // set.
    mSyncEnabledPref.setSummaryOn(getText(R.string.setting_enabled_title) + "\n" + s);
    mSyncEnabledPref.setSummaryOff(getText(R.string.setting_disabled_title) + "\n" + s);
  }

  private void updateUpdateSummary(String s) {
    mUpdateEnabledPref.setSummaryOn(getText(R.string.setting_enabled_title) + "\n" + s);
    mUpdateEnabledPref.setSummaryOff(getText(R.string.setting_disabled_title) + "\n" + s);
  }

  private void updateWidgets() {
    // Update the status of the two check boxes.
    mUpdateEnabledPref.setChecked(AdvancedSettings.getUpdateEnabled());
    mSyncEnabledPref.setChecked(AdvancedSettings.getSyncEnabled());

    // Stored in the shared fields so a later run() keeps these strings until an event replaces
    // them.
    mSyncSummary = getLastSyncTime();
    mUpdateSummary = getLastUpdateTime();
    updateSyncSummary(mSyncSummary);
    updateUpdateSummary(mUpdateSummary);
    return;
  }

  private boolean getSyncCredentials() {
    boolean postAuthentication = false;
    // Decide whether we should send new credentials request.
    if (AdvancedSettings.getAuthToken().compareTo("") == 0) {
      AuthHandler.Credentials credentials = mAuthHandler.authenticate();
      postAuthentication = postAuthentication(credentials);
    } else {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Already has token credentials.");
      }
      postAuthentication = true;
    }
    return postAuthentication;
  }

  /**
   * Returns true only when the credentials carry a token string, which is stored. When they carry
   * an intent instead, it starts that activity and returns false, and the outcome arrives in
   * onActivityResult, which calls this method again. Null credentials, or credentials with neither
   * field set, also return false.
   */
  private boolean postAuthentication(AuthHandler.Credentials credentials) {
    boolean postAuthentication = true;

    if (credentials == null) {
      postAuthentication = false;
    } else if (credentials.getCredentialsString() != null) {
      // The first choice is our favor, getting the {auth} string.
      AdvancedSettings.setAuthToken(credentials.getCredentialsString());
      postAuthentication = true;
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Got token credentials.");
      }
    } else if (credentials.getCredentialsIntent() != null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Got an intent to run: " + credentials.getCredentialsIntent());
      }
      startActivityForResult(credentials.getCredentialsIntent(),
                             CREDENTIALS_RESULT_INTENT);
      // We have started another activity to proceed the authentication.
      // So we do not have a clear status for the previous authentication.
      postAuthentication = false;
    } else {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Impossible authentication return!");
      }
      postAuthentication = false;
    }
    return postAuthentication;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;

    switch (id) {
      case DIALOG_CONFIRM_SYNC:
        dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.setting_dialog_sync_now_title)
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setMessage(R.string.setting_dialog_sync_now_message)
          .setPositiveButton(android.R.string.ok,
                             new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   startAction(ACTION_SYNC);
                               }
                             }
          )
          .setNegativeButton(android.R.string.cancel, null)
          .create();
        break;
      case DIALOG_CONFIRM_CLEAR:
        // Android calls onCreateDialog only the first time an id is shown, so this code is set
        // when the pre-built dialog is first used. It is the last four digits of the current time
        // in milliseconds, zero-padded: a time ending in 0042 gives 0042.
        mCapcha.setText(String.format("%04d", System.currentTimeMillis() % 10000));
        dialog = mDialogClear;
        break;
      default:
        break;
    }

    return dialog;
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                       Preference preference) {
    boolean result = true;
    // Android has already toggled the check box when this runs, so isChecked gives the new state.
    if (preference.getKey().compareTo(getString(R.string.setting_sync_enabled_key)) == 0) {
      // Start to authenticate and possibly download the data from the cloud.
      if (mSyncEnabledPref.isChecked()) {
        // Authenticate first as the previous status is on.
        mSyncEnabledPref.setChecked(false);
        // The box is re-checked and sync saved only when a token is at hand; if an account
        // activity was started instead, the box stays unchecked here and the flag is set later in
        // onActivityResult.
        if (true == getSyncCredentials()) {
          mSyncEnabledPref.setChecked(true);
          AdvancedSettings.setSyncEnabled(true);
        }
      }
    } else if (preference.getKey().compareTo(getString(R.string.setting_sync_now_key)) == 0) {
      // The title doubles as state: run() sets it to the cancel title while a sync is active, so a
      // non-matching title means cancel.
      if (preference.getTitle().toString().compareTo(getString(R.string.setting_sync_now_title)) == 0) {
        showDialog(DIALOG_CONFIRM_SYNC);
      } else {
        cancelSync();
      }
    } else if (preference.getKey().compareTo(getString(R.string.setting_sync_clear_key)) == 0) {
      showDialog(DIALOG_CONFIRM_CLEAR);
    } else if (preference.getKey().compareTo(getString(R.string.setting_update_enabled_key)) == 0) {
      // Only the update flag is saved at once; the sync flag is saved above, in onActivityResult
      // or in onPause.
      AdvancedSettings.setUpdateEnabled(mUpdateEnabledPref.isChecked());
    } else {
      result = super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    return result;
  }

  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode, final Intent intent) {
    switch (requestCode) {
      case CREDENTIALS_RESULT_INTENT:
        AuthHandler.Credentials credentials =
          mAuthHandler.handleActivityResult(resultCode, intent);
        // On success the flag is stored and the check box follows through updateWidgets in
        // onResume; on failure only the summary shows the error.
        boolean got_token = postAuthentication(credentials);
        if (got_token) {
           AdvancedSettings.setSyncEnabled(true);
        } else
           updateSyncSummary(String.valueOf(getText(R.string.setting_sync_error)));
        break;
    }
  }

  private void startAction(int action) {
    try {
      // An unbound or not-ready service makes this a silent no-op; only a RemoteException shows a
      // toast.
      if (mDataService != null && mDataService.isReady()) {
        switch (action) {
          case ACTION_SYNC:
            startSync();
            break;
          case ACTION_CLEAR:
            startClear();
            break;
          default:
            break;
        }
      }
    } catch (RemoteException e) {
      Toast.makeText(this,
                     getText(R.string.setting_error_sync_service_inactive),
                     Toast.LENGTH_SHORT).show();
    }
    return;
  }

  private void startClear() {
    if (mDataService == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Data service is still unbinded.");
      }
    } else {
      try {
        if (mDataService.isReady()) {
          // The clear preference stays disabled until run() re-enables it on the next sync or
          // update event.
          mDataService.syncClear();
          mSyncClearPref.setEnabled(false);
          return;
        }
      } catch (RemoteException e) {
      }
      // Reached when the service is not ready or the remote call threw.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Disable clear operation when IME service is not active.");
      }
      Toast.makeText(this,
                     getText(R.string.setting_error_sync_service_inactive),
                     Toast.LENGTH_SHORT).show();
    }
    return;
  }

  private void startSync() {
    if (mDataService == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Data service is still unbinded.");
      }
    } else {
      try {
        if (mDataService.isReady()) {
          // The sync-now preference stays disabled until run() re-enables it; the sync-start event
          // also swaps its title to the cancel title.
          mDataService.syncStart();
          mSyncNowPref.setEnabled(false);
          return;
        }
      } catch (RemoteException e) {
      }
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Disable sync operation when IME service is not active.");
      }
      Toast.makeText(this,
                     getText(R.string.setting_error_sync_service_inactive),
                     Toast.LENGTH_SHORT).show();
    }
    return;
  }

  private void cancelSync() {
    if (mDataService == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Data service is still unbinded.");
      }
    } else {
      try {
        // Cancel is sent only while a sync is active; otherwise, or on a RemoteException, nothing
        // happens and no message is shown.
        if (mDataService.isReady() && mDataService.isSyncActive()) {
          mDataService.syncCancel();
          return;
        }
      } catch (RemoteException e) {
      }
    }
    return;
  }

  private ServiceConnection mConnection = new ServiceConnection() {
    public void onServiceConnected(ComponentName name, IBinder service) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Data service binded.");
      }
      // Wraps the binder in the interface proxy; from here on startAction can reach the service.
      mDataService = IDataService.Stub.asInterface(service);
      return;
    }

    public void onServiceDisconnected(ComponentName name) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Lost connection to data service.");
      }
      mDataService = null;
      return;
    }
  };

  /**
   * Each event callback follows the same pattern: set the shared fields, then apply them through
   * run(), called directly on the main thread or posted to mHandler from any other thread.
   */
  public void onSyncStarted() {
    mSyncSummary = String.valueOf(String.valueOf(getText(R.string.setting_sync_ongoing)));
    mSyncNowStarted = true;

    if (Thread.currentThread() != mMainThread) {
      mHandler.post(this);
    } else {
      run();
    }
    return;
  }

  public void onSyncStopped(boolean hasError) {
    // On error the summary shows the error string instead of the last sync time, and it stays
    // until the next event or updateWidgets.
    if (hasError)
        mSyncSummary = String.valueOf(String.valueOf(getText(R.string.setting_sync_error)));
    else
        mSyncSummary = getLastSyncTime();
    mSyncNowStarted = false;

    if (Thread.currentThread() != mMainThread) {
      mHandler.post(this);
    } else {
      run();
    }
    return;
  }

  public void onUpdateStarted() {
    mUpdateSummary = String.valueOf(String.valueOf(getText(R.string.setting_update_ongoing)));

    if (Thread.currentThread() != mMainThread) {
      mHandler.post(this);
    } else {
      run();
    }
    return;
  }

  public void onUpdateStopped(boolean hasError) {
    if (hasError)
        mUpdateSummary = String.valueOf(String.valueOf(getText(R.string.setting_update_error)));
    else
        mUpdateSummary = getLastUpdateTime();

    if (Thread.currentThread() != mMainThread) {
      mHandler.post(this);
    } else {
      run();
    }

    return;
  }

  /**
   * Applies the shared fields to the widgets; it must run on the main thread, which the callbacks
   * ensure.
   */
  public void run() {
    // Update the summary text.
    updateUpdateSummary(mUpdateSummary);
    updateSyncSummary(mSyncSummary);

    // Toggle the preference title.
    if (mSyncNowStarted) {
      mSyncNowPref.setTitle(getText(R.string.setting_sync_cancel_title));
    } else {
      mSyncNowPref.setTitle(getText(R.string.setting_sync_now_title));
    }

    // Re-enable the preference clickables.
    mSyncNowPref.setEnabled(true);
    mSyncClearPref.setEnabled(true);
    return;
  }

  /**
   * Event codes are matched to the four callbacks and any other code is ignored; a status of 1
   * means success and any other value reports an error.
   */
  public void onNotification(int event, int status, Bundle extra) {
    switch (event) {
      case 257:
        onSyncStarted();
        break;
      case 513:
        onSyncStopped(status == 1 ? false : true);
        break;
      case 261:
        onUpdateStarted();
        break;
      case 517:
        onUpdateStopped(status == 1 ? false : true);
        break;
      default:
        // Ignore other events.
        break;
    }
    return;
  }

  /**
   * Built once in onCreate and reused by onCreateDialog for DIALOG_CONFIRM_CLEAR.
   */
  private View mDialogViewClear = null;
  private TextView mCapcha = null;
  private EditText mInput = null;
  private Dialog mDialogClear = null;
}
