// Stand-in for the Firebase job dispatcher's GooglePlayDriver (not served): Play services are not rebuilt, so jobs go to the platform's JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Each job becomes a platform job of its service, under an id made from its tag; the tag and the
 * trigger's window go in the platform job's extras, from which {@link ScheduledJob} reads the job
 * back when the system runs it.
 */
public final class GooglePlayDriver implements Driver {
  private static final String TAG = "tag";
  private static final String WINDOW_START = "window_start";
  private static final String WINDOW_END = "window_end";

  private final Context context;

  public GooglePlayDriver(Context context) {
    this.context = context;
  }

  @Override
  public int schedule(Job job) {
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    int id = job.tag.hashCode();
    if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
      return 0;
    }
    PersistableBundle extras = new PersistableBundle();
    extras.putString(TAG, job.tag);
    JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.service))
        .setExtras(extras)
        // Lifetime 2: until cancelled, across reboots.
        .setPersisted(job.lifetime == 2);
    if (job.trigger instanceof JobTrigger.ExecutionWindowTrigger) {
      JobTrigger.ExecutionWindowTrigger window = (JobTrigger.ExecutionWindowTrigger) job.trigger;
      extras.putInt(WINDOW_START, window.windowStart);
      extras.putInt(WINDOW_END, window.windowEnd);
      if (job.recurring) {
        builder.setPeriodic(window.windowEnd * 1000L,
            (window.windowEnd - window.windowStart) * 1000L);
      } else {
        builder.setMinimumLatency(window.windowStart * 1000L)
            .setOverrideDeadline(window.windowEnd * 1000L);
      }
    }
    // The constraints: 1 an unmetered network, 2 any network, 4 charging, 8 the device idle.
    for (int constraint : job.constraints) {
      if (constraint == 1) {
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
      } else if (constraint == 2) {
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
      } else if (constraint == 4) {
        builder.setRequiresCharging(true);
      } else if (constraint == 8) {
        builder.setRequiresDeviceIdle(true);
      }
    }
    return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS ? 0 : 1;
  }

  @Override
  public int cancel(String tag) {
    context.getSystemService(JobScheduler.class).cancel(tag.hashCode());
    return 0;
  }

  /** A job that the platform runs, read back from the extras it was scheduled with. */
  static final class ScheduledJob implements JobParameters {
    final android.app.job.JobParameters params;

    ScheduledJob(android.app.job.JobParameters params) {
      this.params = params;
    }

    @Override
    public JobTrigger getTrigger() {
      PersistableBundle extras = params.getExtras();
      return extras.containsKey(WINDOW_END)
          ? Trigger.executionWindow(extras.getInt(WINDOW_START), extras.getInt(WINDOW_END))
          : Trigger.NOW;
    }

    @Override
    public String getTag() {
      return params.getExtras().getString(TAG);
    }

    /** None: a job carries no extras of its own. */
    @Override
    public Bundle getExtras() {
      return null;
    }
  }
}
