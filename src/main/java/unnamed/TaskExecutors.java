package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Class to hold executors for the management of packs. */
public final class TaskExecutors {

  /** Single-thread executor for pack tasks. */
  public static final ListeningExecutorService taskExecutor;

  static {
    // Threads are numbered through the name format.
    ThreadFactory threadFactory =
        new ThreadFactoryBuilder().setNameFormat("superpacks-task-%d").build();
    // A single thread runs pack tasks one at a time, in submission order.
    taskExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(
        threadFactory));
  }
}
