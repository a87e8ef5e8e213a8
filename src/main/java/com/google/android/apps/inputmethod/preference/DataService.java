package com.google.android.apps.inputmethod.preference;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.apps.inputmethod.core.Logger;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.preference.AdvancedSettingsActivity;
import com.google.android.inputmethod.pinyin.IDecoder;
import com.google.android.inputmethod.pinyin.R;

/**
 * Implementation of {@link IDataService} which uses
 * {@link TaskScheduler} for scheduling.
 *
 */
public class DataService implements IDataService, IDataService.ClearDictionaryListener,
    IDataService.SyncDictionaryListener  {
  /**
   * The scheduler is static and shared by every caller. Tasks are identified only by their name
   * strings.
   */
  static final TaskScheduler scheduler = new TaskScheduler();
  private static DataService instance;
  /**
   * This reuses the icon's resource ID as the notification ID. Each notify with it replaces the
   * previous sync notification instead of adding one.
   */
  private static int notificationId = R.drawable.stat_sync;

  final Context context;
  private final Handler handler;

  private NotificationManager notificationManager;
  ClearDictionaryListener clearListener;
  SyncDictionaryListener syncListener;
  IDecoder decoder;
  SyncEngine syncEngine;
  final AuthHandler authHandler;

  protected DataService(Context context, AuthHandler authHandler) {
    this.notificationManager = null;
    this.context = context;
    this.handler = new DataHandler(this);
    this.syncEngine = SyncEngine.getInstance();
    this.authHandler = authHandler;
  }

  /**
   * Gets singleton instance of the {@link IDataService} object.
   */
  public static synchronized IDataService getInstance(Context context, AuthHandler authHandler) {
    // The first call's context and authHandler are kept for good. Arguments passed on later calls
    // are ignored.
    if (instance == null) {
      instance = new DataService(context, authHandler);
    }
    return instance;
  }

  /**
   * Calling this again re-reads the preferences and schedules or cancels tasks to match.
   */
  public static synchronized void startService(Context context, AuthHandler authHandler) {
    getInstance(context, authHandler);
    instance.scheduleTasks();
  }

  /**
   * Sync is scheduled only when it is enabled and the credentials are valid. If it is enabled but
   * the credentials are invalid, nothing is scheduled and an existing task is left in place.
   */
  private void scheduleTasks() {
    Preferences preferences = Preferences.get(context);
    // check if user dictionary sync is enabled
    if (preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary)) {
      // see if credentials are valid
      if (preferences.getBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid)) {
        scheduleSync();
      }
    } else {
      cancelSync();
    }
    // check if static dictionary update is enabled
    if (preferences.getBoolean(R.string.pref_key_enable_dictionary_update)) {
      scheduleNewWordUpdate();
    } else {
      cancelNewWordUpdate();
    }
  }

  void showNotification(int message) {
    if (notificationManager == null) {
      // Get a reference to the notification manager
      Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager = (NotificationManager) service;
    }
    if (null != notificationManager) {
      // What to launch in response to the user selecting the notification
      Intent notificationIntent = new Intent(context, AdvancedSettingsActivity.class);
      PendingIntent contentIntent =
        PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

      // The icon to use in the status bar notification
      int icon = R.drawable.stat_sync;
      // No ticker text for the status bar
      Notification.Builder builder = new Notification.Builder(context)
          .setSmallIcon(icon)
          .setWhen(System.currentTimeMillis());
      // The view to display in the notification window when slid open
      builder.setContentTitle(context.getText(R.string.status_bar_message_title))
          .setContentText(context.getText(message))
          .setContentIntent(contentIntent);
      Notification notification = builder.getNotification();
      notificationManager.notify(notificationId, notification);
    }
  }

  void cancelNotification() {
    if (notificationManager != null) {
      notificationManager.cancel(notificationId);
    }
  }

  private void scheduleNewWordUpdate() {
    // Cleanup first
    scheduler.gc();

    // Only schedule a new task if there is no enqueued task
    if (scheduler.getState("TASK_UPDATE_REPEATED") == 0) {
      Logger.d("Schedule new word update task.");
      scheduler.schedule("TASK_UPDATE_REPEATED",
          NewWordUpdateTask.getInstance(context, scheduler));
    }
  }

  private void cancelNewWordUpdate() {
    // Cleanup first
    scheduler.gc();

    // Remove the update task from scheduler
    Logger.d("Remove new word update task.");
    scheduler.remove("TASK_UPDATE_REPEATED");
  }

  private void scheduleSync() {
    scheduler.gc();
    // Only schedule a daily sync task if there is no enqueued one.
    if (scheduler.getState("TASK_SYNC_REPEATED") == 0) {
      // The period is 86400000 ms, which is 24 × 60 × 60 × 1000, one day. The last argument is 0L.
      scheduler.schedule("TASK_SYNC_REPEATED",
          SyncTask.getInstance(context, this, syncEngine, authHandler), 
          86400000L, 0L);
    }
  }

  private void cancelSync() {
    scheduler.gc();
    scheduler.remove("TASK_SYNC_REPEATED");
  }

  @Override
  public void syncDictionary(SyncDictionaryListener listener) {
    // The listener is only stored here. SyncTask is given this object as its listener, so its
    // events come back through the handler.
    syncListener = listener;
    scheduler.gc();
    scheduler.schedule("TASK_SYNC_ONCE",
        SyncTask.getInstance(context, this, syncEngine, authHandler));
  }

  @Override
  public void cancelDictionarySync() {
    scheduler.cancel("TASK_SYNC_ONCE");
  }

  // From SyncDictionaryListener.
  @Override
  public void onSyncStarted() {
    // The handler message codes are 1 for sync started, 2 for sync stopped, 3 for clear started
    // and 4 for clear stopped. For the stop codes, arg1 is 1 on success and 0 on failure.
    handler.sendEmptyMessage(1);
  }

  @Override
  public void onSyncStopped(boolean result) {
    handler.sendMessage(handler.obtainMessage(2, result ? 1 : 0, 0,
          null));
  }

  @Override
  public void clearDictionary(ClearDictionaryListener listener) {
    clearListener = listener;
    scheduler.gc();
    // ClearTask reports to this object, which forwards the events to the handler as codes 3 and 4.
    scheduler.schedule("TASK_SYNC_CLEAR",
        ClearTask.getInstance(context, this, syncEngine, authHandler));
  }

  // From ClearDictionaryListener.
  @Override
  public void onClearStarted() {
    handler.sendEmptyMessage(3);
  }

  @Override
  public void onClearStopped(boolean result) {
    handler.sendMessage(handler.obtainMessage(4, result ? 1 : 0, 0,
          null));
  }

  @Override
  public boolean isSyncActive() {
    // Only a running task counts. An enqueued sync or a running clear makes this return
    // false.
    int repeatedSyncState = scheduler.getState("TASK_SYNC_REPEATED");
    int singleSyncState = scheduler.getState("TASK_SYNC_ONCE");
    return repeatedSyncState == TaskScheduler.TASK_STATE_RUNNING
        || singleSyncState == TaskScheduler.TASK_STATE_RUNNING;
  }

  /**
   * Brings the sync and clear events of {@link DataService}'s tasks to the main thread: shows the
   * status bar notification while one runs and tells the listener that asked for it.
   * Codes: 1 sync started, 2 sync stopped, 3 clear started, 4 clear stopped (arg1 1 on success).
   */
  private static class DataHandler extends Handler {
    private final DataService service;

    DataHandler(DataService service) {
      super(Looper.getMainLooper());
      this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          service.showNotification(R.string.status_bar_message_sync_title);
          if (service.syncListener != null) {
            service.syncListener.onSyncStarted();
          }
          break;
        case 2:
          service.cancelNotification();
          if (service.syncListener != null) {
            service.syncListener.onSyncStopped(msg.arg1 == 1);
          }
          break;
        case 3:
          service.showNotification(R.string.status_bar_message_sync_title);
          if (service.clearListener != null) {
            service.clearListener.onClearStarted();
          }
          break;
        case 4:
          service.cancelNotification();
          if (service.clearListener != null) {
            service.clearListener.onClearStopped(msg.arg1 == 1);
          }
          break;
        default:
          super.handleMessage(msg);
      }
    }
  }
}
