package unnamed;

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
