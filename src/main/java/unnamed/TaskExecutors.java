package unnamed;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Class to hold executors for the management of packs. */
public final class TaskExecutors {

  /** Single-thread executor for pack tasks. */
  public static final ListeningExecutorService taskExecutor;

  static {
    String nameFormat = new ThreadFactoryBuilder().setNameFormat("superpacks-task-%d").nameFormat;
    ThreadFactory backingFactory = Executors.defaultThreadFactory();
    // Threads are only numbered when a name format is set.
    AtomicLong count = nameFormat != null ? new AtomicLong(0L) : null;
    // A single thread runs pack tasks one at a time, in submission order.
    taskExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(
        new FormattingThreadFactory(backingFactory, nameFormat, count, null, null, null)));
  }
}
