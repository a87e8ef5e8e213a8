package unnamed;

import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Manages the state of a task that executes asynchronously with the ability to be cancelled.
 *
 * @param <R> the result type of the task
 */
final class TaskState<R> {
  /** A cancellation token for the future. */
  public final CancellationFlag cancellationToken = new CancellationFlag();

  /** The future result of the task. */
  public ListenableFuture<R> result;

  /** Completed once a cancelled task has finished. */
  public SettableFuture<Void> cancelSignal;

  /** Cancels the task. */
  final ListenableFuture<Void> cancelFuture() {
    synchronized (this) {
      // See if another request has already been cancelled before this and return if so.
      if (cancelSignal != null) {
        // Repeated cancels return the same future, and the token is set only once.
        return cancelSignal;
      }

      // Only sets the flag; the running action is not interrupted.
      cancellationToken.cancelled = true;
      cancelSignal = SettableFuture.create();
      return cancelSignal;
    }
  }
}
