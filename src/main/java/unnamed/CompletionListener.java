/*
 * Finishes an asynchronous job from the future its starter launched, copying that future's
 * success, cancellation or failure onto the job once it is done.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

final class CompletionListener implements Runnable {
  public final FutureStarter starter;

  CompletionListener(FutureStarter starter) {
    this.starter = starter;
  }

  @Override
  public final void run() {
    ListenableFuture future = this.starter.task.pendingFuture;
    // Cleared before the result is read so the next start attempt finds no pending future and
    // passes its state check.
    this.starter.task.pendingFuture = null;
    AsyncJob job = this.starter.task;
    Guards.checkState(future.isDone());
    if (future.isCancelled()) {
      job.cancel(false);
      return;
    }
    try {
      job.set(Futures.getDone(future));
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception) {
        job.handleException((Exception) cause);
      } else {
        job.fail(cause);
      }
    } catch (RuntimeException e) {
      job.handleException(e);
    } catch (Error e) {
      job.fail(e);
      // The error is recorded on the job and then still propagated to the executor.
      throw e;
    }
  }
}
