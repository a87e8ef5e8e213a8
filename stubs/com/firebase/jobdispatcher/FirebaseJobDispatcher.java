// Stand-in for the Firebase job dispatcher (not served): hands scheduled jobs on to its driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
  /** Thrown when a job cannot be scheduled. */
  public static final class ScheduleFailedException extends RuntimeException {
    public ScheduleFailedException(String message) {
      super(message);
    }
  }

  private final Driver driver;

  public FirebaseJobDispatcher(Driver driver) {
    this.driver = driver;
  }

  public Job.Builder newJobBuilder() {
    return new Job.Builder();
  }

  /** Schedules the job; one already scheduled under its tag stays unless the job replaces it. */
  public void mustSchedule(Job job) {
    int result = driver.schedule(job);
    if (result != 0) {
      throw new ScheduleFailedException("cannot schedule " + job.tag + ": " + result);
    }
  }

  /** Cancels the job scheduled under tag; 0 on success. */
  public int cancel(String tag) {
    return driver.cancel(tag);
  }
}
