package unnamed;

/** Schedules registered background tasks; returns whether the task was scheduled. */
public interface TaskScheduler2 {
  boolean schedule(TaskRegistry registry);
}
