package unnamed;

import com.google.common.collect.Ordering;

import java.util.Locale;

/**
 * One runnable or message handed to a component's threads: what it was and when it was handed
 * on, for dumps.
 */
public final class TaskRecord {
  /** Orders records by the time they were made, oldest first. */
  public static final Ordering<TaskRecord> ordering = new Ordering<TaskRecord>() {
    @Override
    public int compare(TaskRecord left, TaskRecord right) {
      return Long.compare(left.timeMillis, right.timeMillis);
    }
  };

  public final long timeMillis = System.currentTimeMillis();
  public String label;
  public int what;

  /** The class name of the task, or "null". */
  public static String describe(Object task) {
    return task == null ? "null" : task.getClass().getName();
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "%tT.%<tL %s what=%d", timeMillis, label, what);
  }
}
