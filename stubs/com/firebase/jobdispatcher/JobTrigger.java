// Stand-in for the Firebase job dispatcher's JobTrigger (not served): when a job may run.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {
  /** Runs the job as soon as its constraints are met. */
  public static final class ImmediateTrigger extends JobTrigger {}

  /** Runs the job between windowStart and windowEnd seconds from scheduling. */
  public static final class ExecutionWindowTrigger extends JobTrigger {
    public final int windowStart;
    public final int windowEnd;

    ExecutionWindowTrigger(int windowStart, int windowEnd) {
      this.windowStart = windowStart;
      this.windowEnd = windowEnd;
    }
  }
}
