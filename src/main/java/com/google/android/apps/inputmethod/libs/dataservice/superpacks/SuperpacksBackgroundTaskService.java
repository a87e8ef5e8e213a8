/*
 * Supplies the superpacks job service with its executors and scheduler, all taken from
 * SuperpacksManager: the control store as the scheduled control executor, the download store as
 * the work executor, and the task manager as the scheduler.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.content.Context;

import java.util.concurrent.Executor;

import unnamed.Scheduler;
import unnamed.SuperpacksJobService;
import unnamed.SuperpacksManager;

/**
 * Background task service for superpacks.
 */
public class SuperpacksBackgroundTaskService extends SuperpacksJobService {
  @Override
  public final ListeningScheduledExecutorService getControlExecutor() {
    return SuperpacksManager.getControlStore(getApplicationContext());
  }

  @Override
  public final Executor getExecutor() {
    return SuperpacksManager.getDownloadStore(getApplicationContext());
  }

  @Override
  public final Scheduler createScheduler(Context context) {
    return SuperpacksManager.getTaskManager(context);
  }
}
