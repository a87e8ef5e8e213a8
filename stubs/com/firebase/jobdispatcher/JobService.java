// Stand-in for the Firebase job dispatcher's JobService (not served): the service that runs a dispatched job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
  /** Starts the job; true when it goes on in the background and jobFinished will follow. */
  public abstract boolean onStartJob(JobParameters job);

  /** Stops the job early; true when it should be retried. */
  public abstract boolean onStopJob(JobParameters job);

  /** Called by the service when a job that went on in the background is done. */
  public final void jobFinished(JobParameters job, boolean needsReschedule) {}

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
