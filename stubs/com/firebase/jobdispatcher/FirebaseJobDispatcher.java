// Stand-in for the Firebase job dispatcher (not served): keeps the scheduled jobs by tag; Play services, which would run them, are not rebuilt.
package com.firebase.jobdispatcher;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseJobDispatcher {
  /** Thrown when a job cannot be scheduled. */
  public static final class ScheduleFailedException extends RuntimeException {
    public ScheduleFailedException(String message) {
      super(message);
    }
  }

  private final Driver driver;
  private final Map<String, Job> scheduled = new HashMap<>();

  public FirebaseJobDispatcher(Driver driver) {
    this.driver = driver;
  }

  public Job.Builder newJobBuilder() {
    return new Job.Builder();
  }

  /** Schedules the job; one already scheduled under its tag stays unless the job replaces it. */
  public synchronized void mustSchedule(Job job) {
    if (driver == null) {
      throw new ScheduleFailedException("no driver");
    }
    if (job.replaceCurrent || !scheduled.containsKey(job.tag)) {
      scheduled.put(job.tag, job);
    }
  }

  /** Cancels the job scheduled under tag; 0 on success, 1 when there is no driver to ask. */
  public synchronized int cancel(String tag) {
    if (driver == null) {
      return 1;
    }
    scheduled.remove(tag);
    return 0;
  }
}
