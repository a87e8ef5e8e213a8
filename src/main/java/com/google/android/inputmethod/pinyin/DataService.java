/*
 * Background service that owns a static TaskScheduler and runs dictionary update, sync and clear
 * tasks on it, keyed by the task-name constants. On creation it binds to the decoder service and
 * starts an event listener. Tasks are only scheduled while that decoder binding is live. Clients
 * control it through the IDataService binder or through start intents carrying an action. The
 * settings decide which repeated tasks are enabled. The service stops itself once nothing is
 * enabled, no client is bound and the sticky count is zero. Start and finish events from tasks
 * show or hide one status-bar notification.
 */
package com.google.android.inputmethod.pinyin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

public class DataService extends Service implements EventListener.Listener {

  public static final String TAG = "DataService";

  public static final String TASK_UPDATE_REPEATED = "TASK_UPDATE_REPEATED";

  public static final String TASK_SYNC_REPEATED = "TASK_SYNC_REPEATED";

  public static final String TASK_SYNC_ONCE = "TASK_SYNC_ONCE";

  public static final String TASK_SYNC_CLEAR = "TASK_SYNC_CLEAR";

  private static final TaskScheduler mScheduler = new TaskScheduler();

  /**
   * 1000 * 24 * 60 * 60 = 86,400,000 ms between runs.
   */
  public static final int UPDATE_INTERVAL = 1000 * 24 * 60 * 60; // 1 day

  public static final int SYNC_INTERVAL = 1000 * 24 * 60 * 60; // 1 day

  private static final String FLAG_ACTION= "FLAG_ACTION";
  public static final int ACTION_START_STICKY = 1;
  public static final int ACTION_STOP_STICKY = 2;
  /**
   * Also the default action when the intent is null or carries no FLAG_ACTION extra.
   */
  public static final int ACTION_START_AUTO = 3; //scan the preference string to determine
  public static final int ACTION_REFRESH = 4;

  /**
   * Used as the notification id, so showing replaces any earlier notification and hiding cancels
   * it.
   */
  private static int SYNC_NOTIFICATIONS = R.drawable.stat_sync;

  private IDecoder mIMEService = null;

  private Context mContext = null;

  /**
   * Set by onBind/onRebind and cleared by onUnbind; while true, onStart will not stop the service.
   */
  private boolean mSomeoneBinded = false;

  /**
   * Incremented by ACTION_START_STICKY and decremented by ACTION_STOP_STICKY; the service only
   * stops itself at zero.
   */
  private int mStickyUserCount = 0;

  private SyncEngine mSyncEngine = SyncEngine.getInstance();

  private EventListener mEventListener = null;

  private NotificationManager mNM = null;

  @Override
  public void onCreate() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Data service created.");
    }
    super.onCreate();
    mContext = this;
    // Bind to IMEService
    Intent serviceIntent = new Intent("com.google.android.inputmethod.pinyin.Decoder");
    serviceIntent.addCategory(Intent.CATEGORY_DEFAULT);
    bindService(serviceIntent, mConnection, BIND_AUTO_CREATE);

    mEventListener = new EventListener(this);
    mEventListener.addListener(this);
    mEventListener.start();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    // Applies the current settings first, so the return value tells whether any repeated task is
    // meant to stay enabled.
    boolean someTaskStarted = startOrStopTaskIfNeeded();

    int action = (intent == null) ? ACTION_START_AUTO
        : intent.getIntExtra(FLAG_ACTION, ACTION_START_AUTO);
    if (action == ACTION_START_STICKY) {
      mStickyUserCount ++;
    } else if (action == ACTION_STOP_STICKY) {
      // A stop is then handled as an auto action so it can lead to stopSelf. For example, two
      // sticky starts followed by one stop leave the count at 1, and the service keeps running.
      mStickyUserCount --;
      action = ACTION_START_AUTO;
    }
    if ((action == ACTION_START_AUTO || action == ACTION_REFRESH)
        && !someTaskStarted && !mSomeoneBinded && mStickyUserCount == 0) {
      // Now nothing is enabled, just stop self.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Nothing is not enabled, stopping data service ...");
      }
      // Passing startId means the stop is ignored if a newer start request has already arrived.
      stopSelf(startId);
    }
  }

  @Override
  public void onDestroy() {
    // Undoes the binding and listener set up in onCreate.
    unbindService(mConnection);

    mEventListener.removeListener(this);
    mEventListener.stop();

    super.onDestroy();
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Data service destroyed.");
    }
  }

  /**
   * Sends the action through startService, where onStart interprets it.
   */
  public static void control(Context context, int action) {
    Intent intent = new Intent(context, DataService.class);
    intent.putExtra(DataService.FLAG_ACTION, action);
    context.startService(intent);
  }

  private boolean startOrStopTaskIfNeeded() {
    AdvancedSettings.getInstance(PreferenceManager.getDefaultSharedPreferences(
        getApplicationContext()));

    boolean sync = AdvancedSettings.getSyncEnabled();
    boolean update = AdvancedSettings.getUpdateEnabled();
    boolean someTaskStarted = false;

    // The settings are read into locals first so the instance can be released before any
    // scheduling happens.
    AdvancedSettings.releaseInstance();

    if (sync) {
      try {
        // Calls the local binder object directly, in process. The method returns true whenever
        // sync or update is enabled and no exception occurs, even if nothing was scheduled because
        // the decoder is not bound yet.
        mBinder.enableSync();
        someTaskStarted = true;
      } catch (RemoteException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error: " + e.getMessage());
        }
      }
    } else {
      try {
        mBinder.disableSync();
      } catch (RemoteException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error: " + e.getMessage());
        }
      }
    }
    if (update) {
      try {
        mBinder.enableUpdate();
        someTaskStarted = true;
      } catch (RemoteException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error: " + e.getMessage());
        }
      }
    } else {
      try {
        mBinder.disableUpdate();
      } catch (RemoteException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error: " + e.getMessage());
        }
      }
    }
    return someTaskStarted;
  }

  private ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "IME service binded.");
      }
      mIMEService = IDecoder.Stub.asInterface(service);

      // Runs again now that the decoder is available, because earlier enable calls skipped
      // scheduling while mIMEService was null.
      startOrStopTaskIfNeeded();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      // This is called when the connection with the service has been
      // unexpectedly disconnected -- that is, its process crashed.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Lost connection to IME service, further sync task stopped");
      }
      // With this cleared, enable and start calls stop scheduling new tasks until the service
      // reconnects.
      mIMEService = null;
    }
  };

  private final IDataService.Stub mBinder = new IDataService.Stub() {

    @Override
    public void enableUpdate() {
      // Runs gc before checking the state; it schedules only when the slot is idle, so repeated
      // calls never stack duplicate repeated tasks.
      mScheduler.gc();

      // 0: task is idle
      if ((mIMEService != null)
          && (mScheduler.getState(TASK_UPDATE_REPEATED) == 0)) {
        mScheduler.schedule(TASK_UPDATE_REPEATED, UpdateTask.getInstance(mContext, mIMEService), UPDATE_INTERVAL);
      }
    }

    @Override
    public void disableUpdate() {
      mScheduler.gc();

      mScheduler.remove(TASK_UPDATE_REPEATED);
    }

    @Override
    public void enableSync() {
      mScheduler.gc();

      if ((mIMEService != null)
          && (mScheduler.getState(TASK_SYNC_REPEATED) == 0)) {
        mScheduler.schedule(TASK_SYNC_REPEATED,
            SyncTask.getInstance(mContext, mIMEService, mSyncEngine), SYNC_INTERVAL);
      }
    }

    @Override
    public void disableSync() {
      mScheduler.gc();

      mScheduler.remove(TASK_SYNC_REPEATED);
    }

    @Override
    public void syncStart() {
      mScheduler.gc();

      if (mIMEService != null) {
        // One-shot sync without an interval; it uses the same SyncTask instance as the repeated
        // sync.
        mScheduler.schedule(TASK_SYNC_ONCE, SyncTask.getInstance(mContext, mIMEService, mSyncEngine));
      }
    }

    @Override
    public void syncCancel() {
      // Only the one-shot sync is cancelled; a repeated sync keeps its schedule.
      mScheduler.cancel(TASK_SYNC_ONCE);
    }

    @Override
    public void syncClear() {
      mScheduler.gc();

      if (mIMEService != null) {
        mScheduler.schedule(TASK_SYNC_CLEAR, ClearTask.getInstance(mContext, mIMEService, mSyncEngine));
      }
    }

    @Override
    public boolean isReady() {
      return (mIMEService != null);
    }

    @Override
    public boolean isSyncActive() {
      // 2: task is working
      boolean bBackground = (mScheduler.getState(TASK_SYNC_REPEATED) == 2);
      boolean bOneShot = (mScheduler.getState(TASK_SYNC_ONCE) == 2);

      return bBackground || bOneShot;
    }

  };

  private void showNotification(int msgId) {
    if (mNM == null) {
      // The manager is looked up lazily on the first show and kept for later calls.
      mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }
    if (mNM != null) {

      Notification notification = new Notification(R.drawable.stat_sync, null, System.currentTimeMillis());

      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
          AdvancedSettingsActivity.class), 0);

      notification.setLatestEventInfo(this, getText(R.string.status_bar_message_title),
          getText(msgId), contentIntent);

      mNM.notify(SYNC_NOTIFICATIONS, notification);
    }
  }

  private void hideNotification() {
    // If nothing was ever shown, mNM is still null and there is nothing to cancel.
    if (mNM != null) {
      mNM.cancel(SYNC_NOTIFICATIONS);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    mSomeoneBinded = true;
    return mBinder;
  }

  @Override
  public void onRebind(Intent intent) {
    onBind(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    mSomeoneBinded = false;
    // Returning true makes the system call onRebind for later binds, which sets the bound flag
    // again.
    return true;
  }

  @Override
  public void onNotification(int event, int status, Bundle extra) {
    // Events 257 and 261 show the sync or update message; events 513 and 517 remove the
    // notification.
    switch (event) {
      case 257:
        showNotification(R.string.status_bar_message_sync_title);
        break;
      case 261:
        showNotification(R.string.status_bar_message_update_title);
        break;
      case 513:
        hideNotification();
        break;
      case 517:
        hideNotification();
        break;
      default:
        break;
    }
  }
}
