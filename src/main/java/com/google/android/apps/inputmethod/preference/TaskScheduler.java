/*
 * Runs named background tasks on one dedicated background-priority handler thread and keeps a map
 * from task id to its wrapper runnable. Scheduling under an id replaces that id's map entry and
 * removes the old wrapper's pending posts. The map is guarded by the scheduler's own lock, while
 * handler calls are made outside it. getState and cancel look up wrappers by id, and gc drops
 * stopped wrappers from the map.
 */
package com.google.android.apps.inputmethod.preference;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;

/*
 * Task scheduling module
*/
public class TaskScheduler {
  private Handler handler = null;
  /**
   * Maps each id to the most recent wrapper scheduled under it. Entries stay after a task finishes
   * until remove or gc drops them.
   */
  private HashMap taskMap = null;

  /**
   * All tasks run on the one background handler thread, one at a time in post order. A new task
   * under an existing id replaces its map entry and its pending runs.
   */
  private boolean scheduleDelayed(String strId, TaskScheduler$Task task, 
                                  long timeLimit, long delayMillis) {
    // A timeLimit and delayMillis of 0, as used by schedule(id, task), post the wrapper to run as
    // soon as the thread is free.
    final TaskRunnable tRunnable = new TaskRunnable(this, strId, handler, task, timeLimit);
    TaskRunnable old;
    synchronized (this) {
      old = (TaskRunnable) taskMap.put(strId, tRunnable);
    }
    if (old != null) {
      handler.removeCallbacks(old);
    }
    // Returns the handler's postDelayed result, which is false when the message could not be
    // queued.
    return handler.postDelayed(tRunnable, delayMillis);
  }

  /**
   * Unknown ids are ignored. Only a wrapper that hasn't started yet is stopped from running, since
   * removeCallbacks drops only queued posts.
   */
  private void removeTask(String strId) {
    TaskRunnable tsr = null;
    synchronized (this) {
      if (taskMap.containsKey(strId)) {
        tsr = (TaskRunnable)taskMap.get(strId);
        taskMap.remove(strId);
      }
    }
    if (tsr != null) {
      handler.removeCallbacks(tsr);
    }
  }

  TaskRunnable findEntry(String strId) {
    TaskRunnable tsr = null;
    synchronized (this) {
      if (taskMap.containsKey(strId)) {
        tsr = (TaskRunnable)taskMap.get(strId);
      }
    }
    return tsr;
  }

  final static String TAG="TaskScheduler";

  public static final int TASK_STATE_RUNNING = 2;
  public static final int TASK_STATE_STOPPED = 3;

  public TaskScheduler() {
    taskMap = new HashMap();
    HandlerThread thread = new HandlerThread("Background tasks",
        Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public boolean schedule(String strId, TaskScheduler$Task task) {
    return scheduleDelayed(strId, task, 0 /*timeLimit*/, 0 /*delayedMillis*/);
  }

  public boolean schedule(String strId, TaskScheduler$Task task, long timeLimit,
                           long delayMillis) {
    return scheduleDelayed(strId, task, timeLimit, delayMillis);
  }

  public void remove(String strId) {
    removeTask(strId);
  }

  /**
   * Returns 0 for an id with no map entry, which is distinct from the running (2) and stopped (3)
   * states.
   */
  public int getState(String strId) {
    int state = 0;
    TaskRunnable tsr = findEntry(strId);
    if (tsr != null) {
       state = tsr.state;
    }
    return state;
  }

  /**
   * Only a wrapper currently in the running state receives cancel. A task still waiting in the
   * queue is unaffected.
   */
  public void cancel(String strId) {
    TaskRunnable tsr = findEntry(strId);
    if ((tsr != null) && (tsr.state == TASK_STATE_RUNNING)) {
      tsr.cancel();
    }
  }
  
  // Garbage collection
  // Removes tasks that have stopped
  public void gc() {
    synchronized (this) {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "GC scanning " + taskMap.size() + " task(s) ...");
      }
      // The keys are copied into an array first, so entries can be removed from the map while the
      // loop walks the copy.
      Object[] keys = taskMap.keySet().toArray().clone();
      for (int i=0; i<keys.length; i++) {
        String key = (String) keys[i];
        TaskRunnable tsr = (TaskRunnable) taskMap.get(key);
        if ((tsr != null) && (tsr.state == TaskScheduler.TASK_STATE_STOPPED)) {
          taskMap.remove(key);
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "GC removed stopped task <" + key + ">");
          }
        }
      }
    }
  }
}
