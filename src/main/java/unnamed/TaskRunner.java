package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Executes and manages tasks that are keyed by some value. If a task with the same key is
 * submitted, it will be joined to one that is already running.
 *
 * @param <K> the key type
 * @param <R> the task result type
 */
public final class TaskRunner<K, R> {
  public static final TaggedLogger logger = SuperpacksLogger.log;

  /**
   * Creates a {@code TaskRunner} using the given executor.
   *
   * @param executor the executor to run tasks in
   */
  public static <K, R> TaskRunner<K, R> create(ListeningExecutorService executor, String name) {
    return new TaskRunner<>(executor, name);
  }

  /**
   * Starts the task identified by {@code key}, or joins an existing task if it was previously
   * started. The result future of the task is returned.
   */
  public ListenableFuture<R> execute(K key, TaskAction<R> action) {
    logger.at(Level.CONFIG)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/base/TaskRunner", "execute", 114, "TaskRunner.java")
        .log("Executing task for %s", describeKey(key));

    TaskState<R> state;
    // The lookup and insert happen under one lock, so concurrent calls with the same key share one
    // TaskState.
    synchronized (tasks) {
      state = tasks.get(key);

      // A caller that joins an existing task has its action ignored; only the first action runs.
      if (state == null) {
        state = new TaskState<>();
        tasks.put(key, state);

        TaskState<R> finalState = state;
        // Create a future that signals that the async task has completed. Note that if the caller of
        // this method cancels the future that we return, it won't actually interrupt the executing
        // task (which is what we want).
        ListenableFuture<R> taskFuture = executor.submit(
            () -> {
              // The action receives the state's token, which cancel(key) sets.
              return action.run(finalState.cancellationToken);
            });

        // The callback runs whether the task succeeds, fails or is cancelled. Returning taskFuture
        // passes that outcome into result.
        state.result = Futures.whenAllComplete(new ListenableFuture<?>[] {taskFuture}).callAsync(() -> {
          logger.at(Level.CONFIG)
              .withInjectedLogSite("com/google/android/libraries/micore/superpacks/base/TaskRunner", "lambda$execute$1", 143, "TaskRunner.java")
              .log("Task completed for: %s", describeKey(key));

          synchronized (tasks) {
            // The key is removed before result completes, so a later execute starts a fresh task.
            // cancel() holds this lock while cancelling, so either it sees the state before
            // removal and the check below completes its signal, or it finds no entry and returns
            // an already-completed future.
            tasks.remove(key);
          }

          // Locks the state, matching cancelFuture(). The tasks lock is not held here, which keeps
          // the lock order one-way.
          synchronized (finalState) {
            if (finalState.cancelSignal != null) {
              finalState.cancelSignal.set(null);
            }
          }

          return taskFuture;
        }, executor);
      }
    }

    // Cancelling the returned future does not cancel the shared result that other joined callers
    // wait on.
    return Futures.nonCancellationPropagating(state.result);
  }

  /**
   * Signals that the task with the given {@code key} result is no longer needed.
   *
   * @param key the task to cancel
   * @return a future that completes once the cancelled task has finished
   */
  public ListenableFuture<Void> cancel(K key) {
    logger.at(Level.CONFIG)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/base/TaskRunner", "cancel", 163, "TaskRunner.java")
        .log("Canceling task for: %s", describeKey(key));

    synchronized (tasks) {
      TaskState<R> state = tasks.get(key);
      if (state != null) {
        // Locks are taken in the order tasks, then state.
        return state.cancelFuture();
      }
      // An unknown or already finished key yields an already-completed future.
      return Futures.immediateFuture(null);
    }
  }

  /** Returns a friendly key name for messages from this TaskRunner. */
  final String describeKey(K key) {
    // The key must be non-null. Name "dl" and key "en" give "dl:en".
    String keyName = key.toString();
    if (name != null) {
      String val = String.valueOf(name);
      keyName = new StringBuilder(val.length() + 1 + String.valueOf(keyName).length()).append(val).append(":").append(keyName).toString();
    }
    return keyName;
  }

  public final String name;
  public final ListeningExecutorService executor;

  /**
   * HashMap is not thread-safe; every access synchronizes on the map itself.
   */
  public final Map<K, TaskState<R>> tasks = new HashMap<>();

  private TaskRunner(ListeningExecutorService executor, String name) {
    this.executor = executor;
    this.name = name;
  }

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
