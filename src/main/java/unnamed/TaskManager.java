package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.AlarmTaskScheduler;

/** Where the app registers its periodic and one-off background tasks. */
public final class TaskManager {
  private static TaskManager instance;

  public final BackgroundTaskScheduler scheduler;

  private TaskManager(BackgroundTaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  /** The app's task manager; its tasks are scheduled as alarms. */
  public static synchronized TaskManager get(Context context) {
    if (instance == null) {
      instance = new TaskManager(new AlarmTaskScheduler(context.getApplicationContext()));
    }
    return instance;
  }

  /** Schedules the task; a task registered again under its tag replaces the earlier one. */
  public boolean register(TaskRegistry registry) {
    return scheduler.schedule(registry);
  }
}
