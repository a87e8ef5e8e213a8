package com.google.android.apps.inputmethod.preference;

import android.os.Handler;

/**
 * A scheduled entry of {@link TaskScheduler}: runs its task under the entry's id and, with a
 * time limit above 0, posts itself again that many milliseconds after each run ends, while it is
 * still its id's entry.
 */
class TaskRunnable implements Runnable {
  static final int TASK_STATE_PENDING = 1;

  final TaskScheduler scheduler;
  final String id;
  private final Handler handler;
  private final TaskScheduler$Task task;
  private final long timeLimit;
  volatile int state = TASK_STATE_PENDING;

  TaskRunnable(TaskScheduler scheduler, String id, Handler handler, TaskScheduler$Task task,
      long timeLimit) {
    this.scheduler = scheduler;
    this.id = id;
    this.handler = handler;
    this.task = task;
    this.timeLimit = timeLimit;
  }

  @Override
  public void run() {
    state = TaskScheduler.TASK_STATE_RUNNING;
    task.setTaskName(id);
    try {
      task.run();
    } finally {
      task.setTaskName(null);
      // An entry removed or replaced while it ran is not posted again.
      synchronized (scheduler) {
        if (timeLimit > 0 && scheduler.findEntry(id) == this) {
          state = TASK_STATE_PENDING;
          handler.postDelayed(this, timeLimit);
        } else {
          state = TaskScheduler.TASK_STATE_STOPPED;
        }
      }
    }
  }

  boolean cancel() {
    return task.cancel();
  }
}
