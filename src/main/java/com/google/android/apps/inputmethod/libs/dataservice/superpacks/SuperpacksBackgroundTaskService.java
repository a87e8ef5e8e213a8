package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import android.content.Context;

import java.util.concurrent.Executor;

import unnamed.FirebaseScheduler;
import unnamed.ScheduledExecutor;
import unnamed.SuperpacksJobService;
import unnamed.SuperpacksManager;

/**
 * Background task service for superpacks.
 */
public class SuperpacksBackgroundTaskService extends SuperpacksJobService {
  /**
   * The executors and scheduler come from SuperpacksManager using the application context, never
   * this service instance.
   */
  @Override
  protected final ScheduledExecutor getControlExecutor() {
    return SuperpacksManager.getControlExecutor(getApplicationContext());
  }

  @Override
  protected final Executor getExecutor() {
    return SuperpacksManager.getExecutor(getApplicationContext());
  }

  @Override
  protected final FirebaseScheduler createScheduler(Context context) {
    return SuperpacksManager.createScheduler(context);
  }
}
