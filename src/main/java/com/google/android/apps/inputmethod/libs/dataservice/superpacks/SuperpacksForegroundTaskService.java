/*
 * Wires executors and the scheduler from SuperpacksManager the same way as the background job
 * service. It also builds the notification that this foreground service shows while it runs.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.app.Notification;
import android.content.Context;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.concurrent.Executor;

import unnamed.Scheduler;
import unnamed.NotificationBuilder;
import unnamed.SuperpacksManager;
import unnamed.SuperpacksService;

/** Foreground task service for superpacks. */
public class SuperpacksForegroundTaskService extends SuperpacksService {
  @Override
  public final ListeningScheduledExecutorService getControlExecutor() {
    return SuperpacksManager.getControlStore(getApplicationContext());
  }

  @Override
  public final Scheduler createScheduler(Context context) {
    return SuperpacksManager.getTaskManager(context);
  }

  @Override
  public final Executor getExecutor() {
    return SuperpacksManager.getDownloadStore(getApplicationContext());
  }

  @Override
  protected final int getNotificationId() {
    return 1;
  }

  @Override
  protected final Notification createNotification() {
    // The content text is formatted with the literal language name "English" as its one argument.
    String notificationText =
        getResources().getString(R.string.superpacks_notification_content_text, "English");
    String notificationTitle =
        getResources().getString(R.string.superpacks_notification_content_title);
    // The channel id is read from resources; on Android 8.0 and later a notification only shows if
    // a channel with this id exists.
    String notificationChannelId =
        getResources().getString(R.string.superpacks_notification_channel_id);
    // Icon, title and text are resolved from resources on each call, so they follow the current
    // locale.
    return new NotificationBuilder(/* context = */ this, notificationChannelId)
        .setSmallIcon(com.google.android.apps.inputmethod.wear.R.drawable.ic_notification_small_icon)
        .setContentTitle(
            getResources().getText(com.google.android.apps.inputmethod.wear.R.string.ime_name))
        .setContentTitle(notificationTitle)
        .setContentText(notificationText)
        .build();
  }
}
