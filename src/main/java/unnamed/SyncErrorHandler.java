/*
 * Handles the error branch of a manifest sync future. apply takes the failure, and unless its root
 * cause is a cancellation, it notifies lifecycle listeners through SyncErrorNotifier and resumes
 * the trace span named by the manifest key's name. It always returns the future it was built with,
 * so the chain continues with that future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CancellationException;

public final
class SyncErrorHandler implements AsyncFunction {
  public final Superpacks superpacks;
  public final Version manifestKey;
  public final ListenableFuture future;

  public SyncErrorHandler(Superpacks superpacks, Version manifestKey, ListenableFuture future) {
    this.superpacks = superpacks;
    this.manifestKey = manifestKey;
    this.future = future;
  }

  @Override
  public final ListenableFuture apply(Object error) {
    final Superpacks superpacks = this.superpacks;
    final Version manifestKey = this.manifestKey;
    final ListenableFuture future = this.future;
    // The error is cast to Throwable and unwrapped to its root cause before the cancellation test.
    final Throwable t = AppUtils.getRootCause((Throwable) error);
    final String tag = manifestKey.name();
    if (!(t instanceof CancellationException)) {
      superpacks.listeners.dispatchAll(new SyncErrorNotifier(tag, t));
      TraceSpan span = HistoryTracer.INSTANCE.span(tag).setIntAttribute(2);
      span.resume();
    }

    return future;
  }
}
