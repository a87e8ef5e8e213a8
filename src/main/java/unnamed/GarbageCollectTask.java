/*
 * Runs one garbage collection pass on the superpacks file store. call() starts the "gc" trace span
 * and makes sure Superpacks is started. It then has the file store collect garbage, logs the
 * deleted count when it is positive, stops the span and returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.logging.Level;

/**
 * A {@link Callable} that runs garbage collection on the superpacks file store.
 */
public final class GarbageCollectTask implements Callable {
  public final Superpacks superpacks;

  @Override
  public final Object call() throws IOException {
    final Superpacks superpacks = this.superpacks;
    Superpacks.LOGGER.at(Level.INFO)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
            "lambda$collectGarbage$20", 1094,
            "Superpacks.java")
        .log("Starting garbage collection");
    HistoryTracer.INSTANCE.span("gc").start();
    // start() returns at once if already started; otherwise it opens the database and logs the
    // start event first.
    superpacks.start();
    int count = superpacks.fileStore.collectGarbage();
      // A count of zero or less skips the log line.
      if (count > 0) {
        Superpacks.LOGGER.at(Level.INFO)
            .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
                "lambda$collectGarbage$20", 1100,
                "Superpacks.java")
            .log("GC deleted %d files", count);
      }
      TraceSpan span = HistoryTracer.INSTANCE.span("gc");
      span.stop();
      return null;
  }

  public GarbageCollectTask(Superpacks superpacks) {
    this.superpacks = superpacks;
  }
}
