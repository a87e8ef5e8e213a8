package unnamed;

import com.google.common.flogger.FluentLogger;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Executes and manages tasks that are keyed by some value. If a task with the same key is
 * submitted, it will be joined to one that is already running.
 *
 * @param <K> the key type
 * @param <R> the task result type
 */
public final class KeyedTaskRunner<K, R> {
  public static final FluentLogger logger = SuperpacksLogger.log;

  /**
   * Creates a {@code KeyedTaskRunner} using the given executor.
   *
   * @param executor the executor to run tasks in
   */
  public static <K, R> KeyedTaskRunner<K, R> create(ListeningExecutorService executor, String name) {
    return new KeyedTaskRunner<>(executor, name);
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

  /** Returns a friendly key name for messages from this KeyedTaskRunner. */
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

  private KeyedTaskRunner(ListeningExecutorService executor, String name) {
    this.executor = executor;
    this.name = name;
  }
}
