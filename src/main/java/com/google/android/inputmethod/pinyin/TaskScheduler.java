package com.google.android.inputmethod.pinyin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;

/**
 * 
 * TaskScheduler manages and schedules the tasks, it entry point for adding and
 * removing the task
 * 
 * Main purpose of this class is to provide a unified way to interact with
 * different kind of background tasks, namely repeated and single tasks.
 * 
 */
public class TaskScheduler {

  /**
   * 
   * Task represents the interface defining a task entry
   * 
   */
  public static abstract class Task implements Runnable {
    /**
     * Running status (of current task entry)
     */
    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int RUNNING = 2;
    public static final int STOPPED = 3;
    public static final int CANCELING = 4;

    /* package */void setRunningId(String id) {
      mRunningId = id;
    }

    /* package */String getRunningId() {
      return mRunningId;
    }

    private String mRunningId;

    /**
     * Request the task to cancel, returns true if the request was accepted
     */
    public abstract boolean cancel();

    /**
     * Override of run in Runnable
     */
    public abstract void run();
  }

  /**
   * 
   * TaskWrapper wrap a running task
   * 
   */
  private class TaskWrapper extends Task {
    public TaskWrapper(String id, Handler handler, Task task) {
      mId = id;
      mTask = task;
      mHandler = handler;
    }

    public TaskWrapper(String id, Handler handler, Task task, long interval) {
      this(id, handler, task);
      mInterval = interval;
    }

    @Override
    public void run() {
      // The running id is set only while the task runs, so the task can tell which schedule entry
      // invoked it. Outside a run it is null.
      mState = RUNNING;
      mTask.setRunningId(mId);
      mTask.run();
      mTask.setRunningId(null);

      // The repeat is posted after the run finishes, so the interval counts from the end of one
      // run, not from its start.
      synchronized (TaskScheduler.this) {
        if (mInterval > 0 && getTask(mId) == this) {
          mHandler.postDelayed(this, mInterval);
          mState = PENDING;
        } else {
          mState = STOPPED;
        }
      }
    }

    @Override
    public boolean cancel() {
      // The state becomes CANCELING only if the task accepts. run() overwrites it with PENDING or
      // STOPPED when the current run ends.
      if (true == mTask.cancel()) {
        this.mState = CANCELING;
        return true;
      }
      return false;
    }

    public int mState = PENDING;
    public final String mId;
    private Task mTask = null;
    private long mInterval = 0;
    private Handler mHandler = null;
  }

  // Logging tag
  private static final String TAG = "TaskScheduler";

  // Hash map of added tasks
  private HashMap<String, TaskWrapper> mTasks = null;

  // Handler used to perform tasks
  private Handler mTaskHandler = null;

  /**
   * Initializes the task map and the background handler thread
   */
  public TaskScheduler() {
    // Hash map instance of maps id to running task
    mTasks = new HashMap<String, TaskWrapper>();

    // Create task thread
    HandlerThread thread = new HandlerThread("Background tasks",
        Process.THREAD_PRIORITY_BACKGROUND);
    // Each scheduler has one background thread. All its tasks run there in posted order and never
    // overlap.
    thread.start();
    mTaskHandler = new Handler(thread.getLooper());
  }

  /**
   * Add and start a task, interval in milliseconds
   */
  private boolean addTask(String id, Task task, long interval) {
    // An interval of 0 makes a one-shot task.
    TaskWrapper wrapper = new TaskWrapper(id, mTaskHandler, task, interval);
    TaskWrapper old;
    synchronized (this) {
      old = mTasks.put(id, wrapper);
    }
    if (null != old)
      mTaskHandler.removeCallbacks(old);
    return mTaskHandler.post(wrapper);
  }

  /**
   * Delete task record from HashMap
   */
  private void deleteTask(String id) {
    TaskWrapper ret = null;
    synchronized (this) {
      if (mTasks.containsKey(id)) {
        ret = mTasks.get(id);
        mTasks.remove(id);
      }
    }
    // removeCallbacks() drops queued and delayed runs of this wrapper but does not interrupt a run
    // in progress.
    if (null != ret)
      mTaskHandler.removeCallbacks(ret);
  }

  /**
   * Get task
   */
  private TaskWrapper getTask(String id) {
    TaskWrapper ret = null;
    synchronized (this) {
      if (mTasks.containsKey(id))
        ret = mTasks.get(id);
    }
    return ret;
  }

  /**
   * Schedule a one-shot task
   */
  public boolean schedule(String id, Task task) {
    return addTask(id, task, 0);
  }

  /**
   * Schedule a timer-based repeated task
   */
  public boolean schedule(String id, Task task, long interval) {
    return addTask(id, task, interval);
  }

  /**
   * Remove a task and its pending executions
   */
  public void remove(String id) {
    deleteTask(id);
  }

  /**
   * Get specified task's running state, active states: PENDING - the task is
   * waiting for execution RUNNING - the task is in progress STOPPED - the task
   * is finished and to be removed CANCELING - the task is canceled, and will
   * short-circuit UNKNOWN - the task is not in the active list
   */
  public int getState(String id) {
    // UNKNOWN is also returned after remove() or gc() has dropped the entry.
    TaskWrapper wrapper = getTask(id);
    if (null != wrapper)
      return wrapper.mState;
    return Task.UNKNOWN;
  }

  /**
   * Cancel a running task; it has to run until it notices the canceling.
   */
  public void cancel(String id) {
    TaskWrapper wrapper = getTask(id);
    if (null != wrapper) {
      // Only running tasks are canceled; pending ones are left to run.
      if (Task.RUNNING == wrapper.mState)
        wrapper.cancel();
    }
  }

  /**
   * GC scan (and remove) stopped tasks
   */
  public void gc() {
    // The keys are copied first because removing from a HashMap while iterating its key set would
    // throw ConcurrentModificationException.
    synchronized (this) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "GC scanning " + mTasks.size() + " task(s) ...");

      // Retrieve a copy of mTasks' keys
      Object[] objs = (mTasks.keySet().toArray()).clone();

      // Search and remove stopped tasks
      for (int i = 0; i < objs.length; i++) {
        String id = (String) objs[i];
        TaskWrapper task = mTasks.get(id);
        // Only finished one-shot tasks reach STOPPED. Repeated tasks return to PENDING, so this
        // loop never collects them.
        if (null != task && Task.STOPPED == task.mState) {
          mTasks.remove(id);
          if (Log.isLoggable(TAG, Log.DEBUG))
            Log.d(TAG, "GC removed stopped task <" + id + ">");
        }
      }
    }
  }
}
