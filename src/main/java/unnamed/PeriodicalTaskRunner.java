package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs a scheduled task; made by class name with a (Context) constructor. A run that is done at
 * once returns FINISHED, one to be run again NEEDS_RETRY; any other future is waited for.
 */
public interface PeriodicalTaskRunner {
  ListenableFuture<TaskResult2> FINISHED = Futures.immediateFuture(TaskResult2.FINISHED);
  ListenableFuture<TaskResult2> NEEDS_RETRY =
      Futures.immediateFuture(TaskResult2.FINISHED_NEED_RESCHEDULE);

  ListenableFuture<TaskResult2> onRunTask(TaskInfo taskInfo);

  TaskResult2 getResult();
}
