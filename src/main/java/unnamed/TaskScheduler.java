package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background threads. Work is grouped by an Android thread priority (as for
 * {@link Process#setThreadPriority}, 10 being background): each priority has its own pool, whose
 * threads run at that priority.
 */
public final class TaskScheduler {

  /** Where a task that is handed only a kind of executor runs. */
  public enum ExecutorType implements Executor {
    DEFAULT(Process.THREAD_PRIORITY_DEFAULT),
    BACKGROUND(Process.THREAD_PRIORITY_BACKGROUND),
    /** The main thread: what loads or downloads for a screen then updates it (or toasts). */
    LOADING(Integer.MIN_VALUE),
    DOWNLOADING(Integer.MIN_VALUE);

    private final int priority;

    ExecutorType(int priority) {
      this.priority = priority;
    }

    @Override
    public void execute(Runnable command) {
      if (priority == Integer.MIN_VALUE) {
        new Handler(Looper.getMainLooper()).post(command);
      } else {
        instance.getExecutor(priority).execute(command);
      }
    }
  }

  private static final TaskScheduler instance = new TaskScheduler();

  private final Map<Integer, ListeningExecutorService> executors = new HashMap<>();

  private TaskScheduler() {
  }

  public static TaskScheduler getInstance(Context context) {
    return instance;
  }

  /** The shared pool whose threads run at the given priority. */
  public synchronized ListeningExecutorService getExecutor(int priority) {
    ListeningExecutorService executor = executors.get(priority);
    if (executor == null) {
      final int poolPriority = priority;
      // Each task starts at the pool's priority, also on a thread that an earlier task left at
      // another one.
      ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), threadFactory("TaskScheduler-" + priority, priority)) {
        @Override
        protected void beforeExecute(Thread thread, Runnable task) {
          Process.setThreadPriority(poolPriority);
        }
      };
      executor = MoreExecutors.listeningDecorator(pool);
      executors.put(priority, executor);
    }
    return executor;
  }

  /** Runs the task's background work on the pool of the given priority. */
  @SafeVarargs
  public final <P> void execute(AsyncTask<P, ?, ?> task, int priority, P... params) {
    task.executeOnExecutor(getExecutor(priority), params);
  }

  /** A handler on a thread of its own, named and running at the given priority. */
  public Handler createHandler(String name, int priority, Handler.Callback callback) {
    HandlerThread thread = new HandlerThread(name, priority);
    thread.start();
    return new Handler(thread.getLooper(), callback);
  }

  /** A scheduled pool of its own, with the given number of threads at the given priority. */
  public ScheduledThreadPoolExecutor newScheduledThreadPoolExecutor(
      String name, int priority, int threads) {
    return new ScheduledThreadPoolExecutor(threads, threadFactory(name, priority));
  }

  private static ThreadFactory threadFactory(final String name, final int priority) {
    final AtomicInteger count = new AtomicInteger();
    return new ThreadFactory() {
      @Override
      public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
          @Override
          public void run() {
            Process.setThreadPriority(priority);
            runnable.run();
          }
        }, name + "-" + count.incrementAndGet());
      }
    };
  }
}
