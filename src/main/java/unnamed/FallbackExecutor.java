package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Sends commands to the delegate, but a command the delegate refuses becomes a failure of the
 * owning job.
 */
final class FallbackExecutor implements Executor {
  public final AsyncJob future;
  public final Executor delegate;

  FallbackExecutor(AsyncJob future, Executor delegate) {
    this.future = future;
    this.delegate = delegate;
  }

  @Override
  public final void execute(Runnable command) {
    try {
      this.delegate.execute(command);
    } catch (RejectedExecutionException e) {
      // A rejected submission fails the job instead of propagating to the caller.
      future.fail((Throwable) e);
    }
  }
}
