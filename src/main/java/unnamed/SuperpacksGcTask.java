/*
 * Decides whether a superpacks garbage collection is due and, if so, starts it. call() compares
 * the time since the stored last-GC timestamp with a configured period. When a collection is due,
 * it chains a ValueLoaderAdapter after the manager's initialization and attaches a
 * GcCompletionCallback to the result.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;
import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class SuperpacksGcTask implements AsyncCallable<Void> {
  public final SuperpacksGcRunner runner;

  public SuperpacksGcTask(SuperpacksGcRunner runner) {
    this.runner = runner;
  }

  /** Runs a GC operation if necessary. */
  @Override
  public final ListenableFuture<Void> call() {
    final SuperpacksGcRunner runner = this.runner;
    // A missing timestamp reads as 0, so the elapsed time equals the current epoch milliseconds
    // and GC runs unless the period is even larger.
    long lastGcTimestamp =
        runner
            .context
            .getSharedPreferences("superpacks_gc_prefs", Context.MODE_PRIVATE)
            .getLong("last_gc_timestamp", 0);
    AppUtils cleaner = runner.cleaner;
    final long currentTimestamp = System.currentTimeMillis();
    //  GC时间是否满足
    final boolean shouldGc =
        currentTimestamp - lastGcTimestamp
            >= runner.experimentManager.getLong(R.integer.superpacks_gc_trigger_period_millis);
    if (!shouldGc) {
      // Short-circuit and do nothing.
      return Futures.immediateFuture(null);
    }
    //  执行回收
    SuperpacksManager manager = runner.providers;
    ListenableFuture<Void> future =
        Futures.transformAsync(manager.initialize(), new ValueLoaderAdapter(manager), manager.executor);
    // The callback runs on the runner's executor, and the same future is returned to the caller.
    Futures.addCallback(
        future,
        new GcCompletionCallback(runner),
        runner.executor);
    return future;
  }

}
