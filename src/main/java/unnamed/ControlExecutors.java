package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Class to hold executors for the management of packs. */
public final class ControlExecutors {

  /** Single-thread scheduled executor for pack control work. */
  public static final ListeningScheduledExecutorService controlExecutor;

  static {
    // Threads are numbered through the name format.
    ThreadFactory threadFactory =
        new ThreadFactoryBuilder().setNameFormat("superpacks-control-%d").build();
    // A single thread means control tasks never overlap. A long task delays every later scheduled
    // one.
    controlExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(
        threadFactory));
  }
}
