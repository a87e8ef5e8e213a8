package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** No-op async function to convert to finished task. */
public final class FinishedTaskFunction implements AsyncFunction {
  /**
   * Ignores its input and always returns an already-completed FINISHED future.
   */
  @Override
  public final ListenableFuture apply(Object unused) {
    return Futures.immediateFuture(TaskResult2.FINISHED);
  }
}
