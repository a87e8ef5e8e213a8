/*
 * Exposes the data service's background work to bound clients through the static scheduler on
 * DataService. The scheduling methods first check that the service has a decoder, then build a
 * task from the service's context, sync engine and auth handler and register it under a fixed
 * name. The enable and disable methods manage the repeated update and sync tasks, while syncStart,
 * syncCancel and syncClear handle one-off work. isReady and isSyncActive report the same decoder
 * field and task states.
 */
package com.google.android.apps.inputmethod.preference;

import android.os.Binder;

import com.google.android.apps.inputmethod.core.Logger;

/**
 * Binder handle to the data service.
 */
public class DataService$LocalDataService extends Binder {
  /**
   * Supplies the decoder, context, sync engine and auth handler to the tasks; the scheduler itself
   * is static on DataService.
   */
  final DataService service;

  public DataService$LocalDataService(DataService instance) {
    service = instance;
  }

  public boolean enableUpdate() {
    DataService.scheduler.gc();

    boolean taskEnabled = false;
    // A task is scheduled only when a decoder exists and the name reports state 0, so a second
    // call while it is registered returns false.
    if (service.decoder != null
        && DataService.scheduler.getState("TASK_UPDATE_REPEATED")
            == 0) {
      Logger.d("Schedule New word update task.");
      NewWordUpdateTask task = NewWordUpdateTask.getInstance(service.context, DataService.scheduler);
      DataService.scheduler.schedule("TASK_UPDATE_REPEATED", task);
      taskEnabled = true;
    }
    return taskEnabled;
  }

  public void disableUpdate() {
    DataService.scheduler.gc();
    Logger.d("Remove New word update task.");
    DataService.scheduler.remove("TASK_UPDATE_REPEATED");
  }

  public boolean enableSync() {
    DataService.scheduler.gc();

    boolean taskEnabled = false;
    if (service.decoder != null
        && DataService.scheduler.getState("TASK_SYNC_REPEATED")
            == 0) {
      SyncTask task = SyncTask.getInstance(service.context, service, service.syncEngine, service.authHandler);
      DataService.scheduler.schedule("TASK_SYNC_REPEATED", task,
      // 24 hours
          24 * 3600 * 1000, 0);
      taskEnabled = true;
    }
    return taskEnabled;
  }

  public void disableSync() {
    DataService.scheduler.gc();
    DataService.scheduler.remove("TASK_SYNC_REPEATED");
  }

  public void syncStart() {
    DataService.scheduler.gc();

    if (service.decoder != null) {
      SyncTask task = SyncTask.getInstance(service.context, service, service.syncEngine, service.authHandler);
      // Runs under its own name, apart from the repeated sync, and has no state check, unlike
      // enableSync.
      DataService.scheduler.schedule("TASK_SYNC_ONCE", task);
    }
  }

  public void syncCancel() {
    // Cancels only the one-off sync; the repeated sync stays until disableSync.
    DataService.scheduler.cancel("TASK_SYNC_ONCE");
  }

  public void syncClear() {
    DataService.scheduler.gc();

    if (service.decoder != null) {
      ClearTask task = ClearTask.getInstance(service.context, service, service.syncEngine, service.authHandler);
      DataService.scheduler.schedule("TASK_SYNC_CLEAR", task);
    }
  }

  public boolean isReady() {
    return (service.decoder != null);
  }

  public boolean isSyncActive() {
    int syncRepeatState = DataService.scheduler.getState("TASK_SYNC_REPEATED");
    int syncOnceState = DataService.scheduler.getState("TASK_SYNC_ONCE");
    // True if either sync name reports state 2.
    return (syncRepeatState == 2
        || syncOnceState == 2);
  }
}
