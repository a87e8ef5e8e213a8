package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

  /** Work runs off the main thread, at the priority it was handed to, also by executor type. */
  @Test
  public void executors_runWorkAtTheirPriority() throws Exception {
    TaskScheduler scheduler = TaskScheduler.getInstance(RuntimeEnvironment.getApplication());
    AtomicInteger priority = new AtomicInteger(-100);
    AtomicInteger typePriority = new AtomicInteger(-100);
    CountDownLatch done = new CountDownLatch(2);

    scheduler.getExecutor(Process.THREAD_PRIORITY_BACKGROUND).execute(() -> {
      priority.set(Process.getThreadPriority(Process.myTid()));
      done.countDown();
    });
    TaskScheduler.ExecutorType.BACKGROUND.execute(() -> {
      typePriority.set(Process.getThreadPriority(Process.myTid()));
      done.countDown();
    });

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority.get());
    assertEquals(Process.THREAD_PRIORITY_BACKGROUND, typePriority.get());
  }

  /** A created handler handles messages on its own named thread; an AsyncTask works on a pool. */
  @Test
  public void handlerAndAsyncTask_runOnTheirOwnThreads() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    TaskScheduler scheduler = TaskScheduler.getInstance(context);
    AtomicReference<String> handlerThread = new AtomicReference<>();
    CountDownLatch handled = new CountDownLatch(1);
    Handler handler = scheduler.createHandler("DwldManWrapper", 10, msg -> {
      handlerThread.set(Thread.currentThread().getName() + ":" + msg.what);
      handled.countDown();
      return true;
    });

    handler.sendEmptyMessage(3);
    assertTrue(handled.await(5, TimeUnit.SECONDS));
    assertEquals("DwldManWrapper:3", handlerThread.get());

    AtomicReference<String> result = new AtomicReference<>();
    AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
      @Override
      protected String doInBackground(String... params) {
        return params[0] + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "pool");
      }

      @Override
      protected void onPostExecute(String value) {
        result.set(value);
      }
    };
    scheduler.execute(task, 1, "ime");
    task.get(5, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("ime@pool", result.get());
  }
}
