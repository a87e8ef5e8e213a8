// Stand-in for the Firebase job dispatcher's Trigger (not served): makes job triggers.
package com.firebase.jobdispatcher;

public final class Trigger {
  public static final JobTrigger.ImmediateTrigger NOW = new JobTrigger.ImmediateTrigger();

  private Trigger() {}

  public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
    if (windowStart < 0 || windowEnd < windowStart) {
      throw new IllegalArgumentException("bad window " + windowStart + ".." + windowEnd);
    }
    return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
  }
}
