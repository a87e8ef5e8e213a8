package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnerTest {

  /** Records its callbacks. */
  private static final class RecordingTask extends TaskRunner.Task {
    final List<String> calls = new ArrayList<>();

    RecordingTask(Object... keys) {
      super(keys);
    }

    @Override
    public void execute() {
      calls.add("execute");
    }

    @Override
    public void release() {
      calls.add("release");
    }
  }

  @Test
  public void runsOnceAllItsNamesAreReadyAndStopsWhenOneIsNotAnyMore() {
    TaskRunner.register(new Object[] {"test_a", "test_b"});
    RecordingTask task = new RecordingTask("test_a", "test_b");
    task.start(TaskScheduler.ExecutorType.DEFAULT);

    TaskRunner.markReady("test_a");
    assertTrue(task.calls.isEmpty());
    assertFalse(TaskRunner.isReady("test_b"));

    TaskRunner.notifyReady("test_b");
    assertEquals(List.of("execute"), task.calls);
    assertTrue(TaskRunner.isEnabled("test_b"));

    // Marking a ready name again runs nothing twice.
    TaskRunner.markReady("test_a");
    assertEquals(List.of("execute"), task.calls);

    TaskRunner.register(new Object[] {"test_b"});
    assertEquals(List.of("execute", "release"), task.calls);
  }

  @Test
  public void aTaskStartedWhenItsNamesAreReadyRunsAtOnceAndAStoppedOneNever() {
    TaskRunner.markReady("test_c");
    RecordingTask ready = new RecordingTask("test_c");
    ready.start(TaskScheduler.ExecutorType.DEFAULT);
    assertEquals(List.of("execute"), ready.calls);

    TaskRunner.register(new Object[] {"test_d"});
    RecordingTask stopped = new RecordingTask("test_d");
    stopped.start(TaskScheduler.ExecutorType.DEFAULT);
    stopped.stop();
    TaskRunner.markReady("test_d");
    assertTrue(stopped.calls.isEmpty());
  }
}
