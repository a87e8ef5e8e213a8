// Stand-in for the Firebase job dispatcher's JobService (not served): the service that runs a dispatched job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.app.job.JobServiceEngine;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by the system's job scheduler as a platform job service: the platform jobs it starts and
 * stops reach {@link #onStartJob} and {@link #onStopJob}, and {@link #jobFinished} tells it back.
 */
public abstract class JobService extends Service {
  private JobServiceEngine engine;

  /** Starts the job; true when it goes on in the background and jobFinished will follow. */
  public abstract boolean onStartJob(JobParameters job);

  /** Stops the job early; true when it should be retried. */
  public abstract boolean onStopJob(JobParameters job);

  /** Called by the service when a job that went on in the background is done. */
  public final void jobFinished(JobParameters job, boolean needsReschedule) {
    engine.jobFinished(((GooglePlayDriver.ScheduledJob) job).params, needsReschedule);
  }

  @Override
  public IBinder onBind(Intent intent) {
    if (engine == null) {
      engine = new JobServiceEngine(this) {
        @Override
        public boolean onStartJob(android.app.job.JobParameters params) {
          return JobService.this.onStartJob(new GooglePlayDriver.ScheduledJob(params));
        }

        @Override
        public boolean onStopJob(android.app.job.JobParameters params) {
          return JobService.this.onStopJob(new GooglePlayDriver.ScheduledJob(params));
        }
      };
    }
    return engine.getBinder();
  }
}
