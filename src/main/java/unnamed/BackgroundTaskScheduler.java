package unnamed;

/** Schedules registered background tasks; returns whether the task was scheduled. */
public interface BackgroundTaskScheduler {
  boolean schedule(TaskRegistry registry);
}
