package unnamed;

/** A background task as it is handed to a scheduler: its tag, runner class and timing. */
public final class TaskRegistry {
  public final TaskInfo taskInfo;
  public final String taskRunnerClassName;
  public final int priority;
  public final boolean persisted;
  public final boolean periodic;
  public final long periodMillis;
  public final long firstTriggerMillis;
  public final long windowStartMillis;
  public final long windowEndMillis;
  public final boolean cancelCurrent;
  public final int retryPolicy;
  public final long initialRetryMillis;
  public final long maxRetryMillis;

  TaskRegistry(TaskBuilder builder) {
    taskInfo = new TaskInfo(builder.tag, builder.extras);
    taskRunnerClassName = builder.taskRunnerClassName;
    priority = builder.priority;
    persisted = builder.persisted;
    periodic = builder.recurring;
    periodMillis = builder.periodMillis;
    // A periodic task first runs one period from now (elapsed realtime).
    firstTriggerMillis = android.os.SystemClock.elapsedRealtime() + builder.periodMillis;
    windowStartMillis = builder.windowStartMillis;
    windowEndMillis = builder.windowEndMillis;
    cancelCurrent = builder.cancelCurrent;
    retryPolicy = builder.retryPolicy;
    initialRetryMillis = builder.initialRetryMillis;
    maxRetryMillis = builder.maxRetryMillis;
  }

  /** Starts a task of the given tag run by the named PeriodicalTaskRunner class. */
  public static TaskBuilder create(String tag, String taskRunnerClassName) {
    return new TaskBuilder(tag, taskRunnerClassName);
  }
}
