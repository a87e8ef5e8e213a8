package unnamed;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Class to hold executors for the management of packs. */
public final class ControlExecutors {

  /** Single-thread scheduled executor for pack control work. */
  public static final ListeningScheduledExecutorService controlExecutor;

  static {
    String nameFormat = new ThreadFactoryBuilder().setNameFormat("superpacks-control-%d").nameFormat;
    ThreadFactory backingFactory = Executors.defaultThreadFactory();
    // Threads are only numbered when a name format is set.
    AtomicLong count = nameFormat != null ? new AtomicLong(0L) : null;
    // A single thread means control tasks never overlap. A long task delays every later scheduled
    // one.
    controlExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(
        new FormattingThreadFactory(backingFactory, nameFormat, count, null, null, null)));
  }
}
