package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Start-up readiness: parts of the app mark named conditions ready (such as the user being
 * unlocked), and tasks that wait on a set of names run once all of them are.
 */
public final class TaskRunner {

  private TaskRunner() {}

  /** Names that have been marked ready, among those that tasks wait on. */
  private static final Set<Object> readyKeys = new HashSet<>();

  /** Tasks started and not yet stopped. */
  private static final List<Task> activeTasks = new ArrayList<>();

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /** Declares names that tasks may wait on; they are (again) not ready. */
  public static void register(Object[] keys) {
    List<Task> tasks;
    synchronized (readyKeys) {
      if (!readyKeys.removeAll(Arrays.asList(keys))) {
        return;
      }
      tasks = new ArrayList<>(activeTasks);
    }
    for (Task task : tasks) {
      task.update();
    }
  }

  /** Marks {@code key} ready and lets every started task that waited only on ready names run. */
  public static void markReady(Object key) {
    List<Task> tasks;
    synchronized (readyKeys) {
      if (!readyKeys.add(key)) {
        return;
      }
      tasks = new ArrayList<>(activeTasks);
    }
    for (Task task : tasks) {
      task.update();
    }
  }

  public static void notifyReady(Object key) {
    markReady(key);
  }

  public static boolean isReady(Object key) {
    synchronized (readyKeys) {
      return readyKeys.contains(key);
    }
  }

  public static boolean isEnabled(Object key) {
    return isReady(key);
  }

  /** Logs a named point of the start-up with the time since boot. */
  public static void logMarker(String name) {
    Logger.debug("TaskRunner", "%s at %d ms", name, SystemClock.elapsedRealtime());
  }

  /** Marks a named point in the system trace. */
  public static void trace(String name) {
    Trace.beginSection(name);
    Trace.endSection();
    logMarker(name);
  }

  /**
   * Work that waits until all the names given to its constructor are ready. Once started, it gets
   * onReady when they all are, and onNotReady when one of them stops being ready. Callbacks run on
   * the main thread.
   */
  public abstract static class Task {
    public final Object[] keys;
    private boolean started;
    private boolean ready;

    public Task(Object... keys) {
      this.keys = keys;
    }

    /** Starts waiting for the names; the executor type tells where the caller wants it run. */
    public final void start(Enum<?> executorType) {
      synchronized (readyKeys) {
        if (started) {
          return;
        }
        started = true;
        activeTasks.add(this);
      }
      update();
    }

    public final void register(Enum<?> executorType) {
      start(executorType);
    }

    /** Stops waiting; a task that was ready gets no further callbacks. */
    public final void stop() {
      synchronized (readyKeys) {
        started = false;
        ready = false;
        activeTasks.remove(this);
      }
    }

    /** Called by one-shot tasks before they run, so that they run only once. */
    public final void prepare() {
      stop();
    }

    final void update() {
      boolean nowReady;
      synchronized (readyKeys) {
        if (!started) {
          return;
        }
        nowReady = readyKeys.containsAll(Arrays.asList(keys));
        if (nowReady == ready) {
          return;
        }
        ready = nowReady;
      }
      Runnable callback = nowReady ? this::dispatchReady : this::dispatchNotReady;
      if (Looper.myLooper() == Looper.getMainLooper()) {
        callback.run();
      } else {
        mainHandler.post(callback);
      }
    }

    private void dispatchReady() {
      synchronized (readyKeys) {
        if (!started || !ready) {
          return;
        }
      }
      onReady();
    }

    private void dispatchNotReady() {
      synchronized (readyKeys) {
        if (!started || ready) {
          return;
        }
      }
      onNotReady();
    }

    public void onReady() {
      onStarted();
      execute();
    }

    public void onNotReady() {
      onStopped();
      release();
    }

    public void onStarted() {}

    public void onStopped() {}

    public void execute() {}

    public void release() {}
  }
}
