package unnamed;

import android.os.SystemClock;

import com.firebase.jobdispatcher.JobParameters;
import com.google.android.apps.inputmethod.libs.framework.core.FirebaseJobDispatcherImpl$TaskRunnerJobService;
import com.google.common.util.concurrent.FutureCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Finishes a dispatched job once its task runner's future completes. Clearing {@link #pending}
 * (when the job is stopped first) leaves the result unreported.
 */
public final class JobCallback implements FutureCallback<TaskResult2> {
  public final JobParameters job;
  public final WeakReference<FirebaseJobDispatcherImpl$TaskRunnerJobService> pending;
  public final long startTime;

  public JobCallback(
      JobParameters job, FirebaseJobDispatcherImpl$TaskRunnerJobService service, long startTime) {
    this.job = job;
    this.pending = new WeakReference<>(service);
    this.startTime = startTime;
  }

  /** Whole seconds since the job started. */
  public int elapsedSeconds() {
    return (int) TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startTime);
  }

  @Override
  public void onSuccess(TaskResult2 result) {
    finish(TaskResult.ON_SUCCESS, result == TaskResult2.FINISHED_NEED_RESCHEDULE);
  }

  @Override
  public void onFailure(Throwable thrown) {
    finish(TaskResult.ON_FAILURE, false);
  }

  private void finish(TaskResult taskResult, boolean needsReschedule) {
    FirebaseJobDispatcherImpl$TaskRunnerJobService service = pending.get();
    if (service == null) {
      return;
    }
    service.pendingTasks.remove(job.getTag());
    FirebaseJobDispatcherImpl$TaskRunnerJobService.reportTaskResult(
        job.getTag(), elapsedSeconds(), taskResult);
    service.jobFinished(job, needsReschedule);
  }
}
