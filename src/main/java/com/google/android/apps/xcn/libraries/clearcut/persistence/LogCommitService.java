/*
 * Runs log commits as scheduled jobs. When the system starts one of its two accepted job ids, it
 * asks the shared commit scheduler to commit and attaches a callback that holds this service and
 * the job parameters. Creating the service also notifies the shared component through its
 * CommitCallback, and creation and destruction are logged at FINE level.
 */
package com.google.android.apps.xcn.libraries.clearcut.persistence;
import com.google.common.util.concurrent.MoreExecutors;

import com.google.common.util.concurrent.Futures;
import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.logging.Level;

import unnamed.ClearcutComponents;
import unnamed.LogCommitJobCallback;
import unnamed.LogCommitScheduler;
import com.google.common.flogger.FluentLogger;

/** JobService that commits pending log events when its commit jobs run. */
public final class LogCommitService extends JobService {
  public interface CommitCallback {
    void onCommit();
  }

  public static final FluentLogger commitLogger = FluentLogger.forEnclosingClass();

  @Override
  public void onCreate() {
    super.onCreate();
    commitLogger
        .at(Level.FINE)
        .withInjectedLogSite("com/google/android/apps/xcn/libraries/clearcut/persistence/LogCommitService", "onCreate", 34, "LogCommitService.java")
        .log("LogCommitService created");
    ((CommitCallback) ClearcutComponents.get()).onCommit();
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    // Any other job id returns false, which tells the system no work remains. Returning true keeps
    // the job running after this method returns, until jobFinished is called for these params.
    if (params.getJobId() == 9005 || params.getJobId() == 9006) {
      LogCommitScheduler logCommitScheduler = ClearcutComponents.get().commitScheduler;
      Futures.addCallback(logCommitScheduler.commit(), new LogCommitJobCallback(this, params), MoreExecutors.directExecutor());
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    return true;
  }

  @Override
  public void onDestroy() {
    commitLogger
        .at(Level.FINE)
        .withInjectedLogSite("com/google/android/apps/xcn/libraries/clearcut/persistence/LogCommitService", "onDestroy", 70, "LogCommitService.java")
        .log("LogCommitService destroyed");
    super.onDestroy();
  }
}
