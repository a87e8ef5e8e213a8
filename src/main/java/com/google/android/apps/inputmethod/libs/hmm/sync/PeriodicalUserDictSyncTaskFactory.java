/*
 * Periodical task factory that hands user dictionary sync task creation to a wrapped TaskFactory,
 * keyed by a scheduled key. It is enabled through a preference key supplied by the caller. Runs
 * are spaced 4 hours apart, and each retry after a failure waits a fixed hour.
 */
package com.google.android.apps.inputmethod.libs.hmm.sync;

import com.google.android.apps.inputmethod.libs.framework.dataservice.PeriodicalTaskFactory;
import com.google.android.apps.inputmethod.libs.framework.dataservice.TaskFactory;

import unnamed.SyncTask;

/**
 * {@link PeriodicalTaskFactory} that processes the {@link UserDictSyncTask}.
 */
public class PeriodicalUserDictSyncTaskFactory implements PeriodicalTaskFactory {

  /**
   * 4 * 3,600,000 ms = 14,400,000 ms, which is four hours between regular runs.
   */
  private static final int SYNC_INTERVAL = 4 * 3600000;

  private static final int RETRY_INTERVAL = 3600000;

  private final String preferenceKey;

  private final TaskFactory taskFactory;

  public PeriodicalUserDictSyncTaskFactory(TaskFactory taskFactory, String preferenceKey) {
    this.preferenceKey = preferenceKey;
    this.taskFactory = taskFactory;
  }

  @Override
  public SyncTask createPeriodicalTask(String scheduledKey, int failureCount) {
    // failureCount is not used, so every attempt builds its task from the scheduled key alone.
    return taskFactory.createTask(scheduledKey);
  }

  @Override
  public String getEnabledPreferenceKey() {
    return preferenceKey;
  }

  @Override
  public long getExecutionIntervalMillis() {
    return SYNC_INTERVAL;
  }

  @Override
  public long getRetryDelayMillisOnFailure(int failureCount) {
    // The delay stays one hour however many failures have happened.
    return RETRY_INTERVAL;
  }
}
