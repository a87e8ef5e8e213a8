/*
 * Launches one attempt of an asynchronous job: counts it, announces the start, creates the job's
 * future and adds a listener that completes the job from it.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class FutureStarter implements Runnable {
  public final AsyncJob task;

  FutureStarter(AsyncJob task) {
    this.task = task;
  }

  @Override
  public final void run() {
    if (!task.isCancelled()) {
      // The previous attempt's future must already have been cleared by its completion listener.
      Guards.checkState(task.pendingFuture == null);
      task.attempts.incrementAndGet();
      task.startListener.notifyStart();
      ListenableFuture future;
      try {
        AsyncJob job = task;
        future = (ListenableFuture) task.callable.call();
        job.pendingFuture = future;
      } catch (Throwable e) {
        task.fail(e);
        return;
      }
      // The job may have been cancelled while the future was being created.
      if (task.isCancelled()) {
        future.cancel(true);
      }
      future.addListener(new CompletionListener(this), task.executor);
    }
  }
}
