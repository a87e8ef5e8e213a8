package unnamed;

import android.os.Bundle;

/** Builds a TaskRegistry; fields not set keep a one-off task with no retries. */
public final class TaskBuilder {
  final String tag;
  final String taskRunnerClassName;
  public Bundle extras = new Bundle();
  public int priority;
  public boolean persisted;
  public boolean recurring;
  public long periodMillis;
  public long windowStartMillis = -1;
  public long windowEndMillis;
  public boolean cancelCurrent;
  public int retryPolicy;
  public long initialRetryMillis;
  public long maxRetryMillis = -1;

  TaskBuilder(String tag, String taskRunnerClassName) {
    this.tag = tag;
    this.taskRunnerClassName = taskRunnerClassName;
  }

  public TaskBuilder setPeriod(long periodMillis) {
    this.periodMillis = periodMillis;
    return this;
  }

  public TaskRegistry build() {
    return new TaskRegistry(this);
  }
}
