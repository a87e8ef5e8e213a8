package com.google.android.apps.inputmethod.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

  /** A task that records the id it ran under, can be held inside run, and counts cancels. */
  private static class RecordingTask extends TaskScheduler$Task {
    final CountDownLatch started = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    final AtomicInteger runs = new AtomicInteger();
    final AtomicInteger cancels = new AtomicInteger();
    volatile String nameInRun;
    volatile boolean hold;

    @Override
    public boolean cancel() {
      cancels.incrementAndGet();
      return true;
    }

    @Override
    public void run() {
      nameInRun = getTaskName();
      runs.incrementAndGet();
      started.countDown();
      if (hold) {
        try {
          release.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  private static void waitForState(TaskScheduler scheduler, String id, int state)
      throws InterruptedException {
    for (int i = 0; i < 500 && scheduler.getState(id) != state; i++) {
      Thread.sleep(10);
    }
    assertEquals(state, scheduler.getState(id));
  }

  /** A one-shot task runs once under its id, then stops, and gc drops the stopped entry. */
  @Test
  public void oneShotTask_runsUnderItsIdThenStopsAndIsCollected() throws Exception {
    TaskScheduler scheduler = new TaskScheduler();
    RecordingTask task = new RecordingTask();

    assertTrue(scheduler.schedule("TASK_SYNC_ONCE", task));
    assertTrue(task.started.await(5, TimeUnit.SECONDS));
    waitForState(scheduler, "TASK_SYNC_ONCE", TaskScheduler.TASK_STATE_STOPPED);

    assertEquals("TASK_SYNC_ONCE", task.nameInRun);
    assertEquals(null, task.getTaskName());
    scheduler.gc();
    assertEquals(0, scheduler.getState("TASK_SYNC_ONCE"));
  }

  /** A task with a time limit runs again after that interval until it is removed. */
  @Test
  public void repeatedTask_runsAgainUntilRemoved() throws Exception {
    TaskScheduler scheduler = new TaskScheduler();
    RecordingTask task = new RecordingTask();

    scheduler.schedule("TASK_SYNC_REPEATED", task, 20, 0);
    // The repeat is posted with a delay on the scheduler's thread: move the clock on for it.
    for (int i = 0; i < 500 && task.runs.get() < 3; i++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(20));
      Thread.sleep(10);
    }
    assertTrue(task.runs.get() >= 3);
    scheduler.gc();
    assertTrue(scheduler.getState("TASK_SYNC_REPEATED") != 0);

    scheduler.remove("TASK_SYNC_REPEATED");
    assertEquals(0, scheduler.getState("TASK_SYNC_REPEATED"));
    Thread.sleep(30);
    int runs = task.runs.get();
    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    Thread.sleep(50);
    assertEquals(runs, task.runs.get());
  }

  /** A repeated task removed while it runs (sync turned off mid-sync) does not run again. */
  @Test
  public void repeatedTaskRemovedWhileRunning_doesNotRunAgain() throws Exception {
    TaskScheduler scheduler = new TaskScheduler();
    RecordingTask task = new RecordingTask();
    task.hold = true;

    scheduler.schedule("TASK_SYNC_REPEATED", task, 20, 0);
    assertTrue(task.started.await(5, TimeUnit.SECONDS));
    scheduler.remove("TASK_SYNC_REPEATED");
    task.release.countDown();
    for (int i = 0; i < 10; i++) {
      Thread.sleep(10);
      ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }
    Thread.sleep(50);
    assertEquals(1, task.runs.get());
  }

  /** Cancel reaches a running task only; a task still waiting in the queue is not told. */
  @Test
  public void cancel_reachesOnlyARunningTask() throws Exception {
    TaskScheduler scheduler = new TaskScheduler();
    RecordingTask running = new RecordingTask();
    running.hold = true;
    RecordingTask queued = new RecordingTask();

    scheduler.schedule("TASK_SYNC_ONCE", running);
    assertTrue(running.started.await(5, TimeUnit.SECONDS));
    scheduler.schedule("TASK_SYNC_CLEAR", queued);
    assertEquals(TaskScheduler.TASK_STATE_RUNNING, scheduler.getState("TASK_SYNC_ONCE"));

    scheduler.cancel("TASK_SYNC_CLEAR");
    scheduler.cancel("TASK_SYNC_ONCE");
    running.release.countDown();

    assertTrue(queued.started.await(5, TimeUnit.SECONDS));
    assertEquals(1, running.cancels.get());
    assertEquals(0, queued.cancels.get());
    assertFalse(queued.runs.get() == 0);
  }
}
