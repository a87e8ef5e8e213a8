/*
 * Runs scheduled Firebase JobDispatcher jobs. It builds a PeriodicalTaskRunner from the class name
 * stored under "task_runner_class" in the job extras, then calls its onRunTask with the job tag
 * and extras. A run that returns the FINISHED or NEEDS_RETRY sentinel finishes the job at once;
 * any other future is kept in pendingTasks under the job tag, paired with a JobCallback.
 * cancelRunningTask serves both onStartJob, which replaces a pending task that has the same tag,
 * and onStopJob, and it reports an ON_STOP result. Each outcome is reported as a TASK_FINISHED
 * event tagged with the FIREBASE_JOB_DISPATCHER source.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

import unnamed.Environment;
import unnamed.ImeLogEvent;
import com.firebase.jobdispatcher.JobParameters;
import unnamed.JobCallback;
import com.firebase.jobdispatcher.JobService;
import unnamed.ComponentSettings;
import unnamed.EventReporters;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import unnamed.Logger;
import unnamed.PeriodicalTaskRunner;
import android.support.v4.util.SimpleArrayMap;
import unnamed.TaskInfo;
import unnamed.TaskResult;
import unnamed.TaskResult2;
import unnamed.TaskScheduler;
import unnamed.TaskSource;

public class FirebaseJobDispatcherImpl$TaskRunnerJobService
  extends JobService
{
  /**
   * Set only by the one-argument constructor; when it is null, createTaskRunner falls back to the
   * application context.
   */
  public Context context;
  /**
   * Runner and callback of each asynchronous run, keyed by job tag, so that onStopJob or a restart
   * with the same tag can find and cancel it; there is at most one entry per tag.
   */
  public final SimpleArrayMap<String, Pair<PeriodicalTaskRunner, JobCallback>> pendingTasks = new SimpleArrayMap<>();
  
  public FirebaseJobDispatcherImpl$TaskRunnerJobService() {}
  
  public FirebaseJobDispatcherImpl$TaskRunnerJobService(Context context)
  {
    this.context = context;
  }
  
  /**
   * Whole seconds on the elapsedRealtime clock since startTime, truncated: a run of 2,999 ms
   * reports 2.
   */
  private static int elapsedSecondsSince(long startTime)
  {
    return (int)TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startTime);
  }
  
  /**
   * The event payload order is tag, elapsed seconds, result, then source.
   */
  public static void reportTaskResult(String tag, int elapsedSeconds, TaskResult result)
  {
    EventReporters.instance.report(ImeLogEvent.TASK_FINISHED, new Object[] { tag, Integer.valueOf(elapsedSeconds), result, TaskSource.FIREBASE_JOB_DISPATCHER });
  }
  
  /**
   * Returns true only while the task keeps running asynchronously.
   */
  @Override
  public final boolean onStartJob(JobParameters jobArgs)
  {
    boolean started = false;
    long startTime = SystemClock.elapsedRealtime();
    String tag = jobArgs.getTag();
    Logger.log("FirebaseJobDispatcher", "onStartJob(): %s.", new Object[] { tag });
    // A second start for a tag that is still pending cancels the earlier run first, which also
    // reports ON_STOP for that run.
    if (cancelRunningTask(jobArgs) != null) {
      Logger.log("FirebaseJobDispatcher", "onStartJob(): stops the existing task: %s.", new Object[] { tag });
    }
    // Null when the extras name no runner class, when the runner needs GmsCore and it is
    // unavailable, or when instantiation throws; that case is reported and finished without retry.
    PeriodicalTaskRunner taskRunner = createTaskRunner(jobArgs);
    if (taskRunner != null)
    {
      ListenableFuture future = taskRunner.onRunTask(createTaskParams(jobArgs));
      // FINISHED and NEEDS_RETRY are compared by identity and mean the run completed inside
      // onRunTask().
      // The job is finished at once, and a retry is requested only for NEEDS_RETRY.
      if (future == PeriodicalTaskRunner.FINISHED)
      {
        reportTaskResult(tag, elapsedSecondsSince(startTime), TaskResult.ON_SUCCESS);
        jobFinished(jobArgs, false);
      }
      else if (future == PeriodicalTaskRunner.NEEDS_RETRY)
      {
        reportTaskResult(tag, elapsedSecondsSince(startTime), TaskResult.ON_SUCCESS);
        jobFinished(jobArgs, true);
      }
      else
      {
        // The callback keeps the job start time, so the later report measures from the start of
        // the job. The entry is stored before the callback is attached, so onStopJob can find the
        // runner.
        JobCallback callback = new JobCallback(jobArgs, this, startTime);
        pendingTasks.put(jobArgs.getTag(), Pair.create(taskRunner, callback));
        Futures.addCallback(future, callback, TaskScheduler.ExecutorType.BACKGROUND);
        // Returning true tells JobService that the work continues after onStartJob returns, so
        // jobFinished is not called here for this branch.
        started = true;
      }
    }
    else
    {
      reportTaskResult(tag, elapsedSecondsSince(startTime), TaskResult.ON_FAILURE_TO_CREATE_TASK_RUNNER);
      jobFinished(jobArgs, false);
    }
    return started;
  }
  
  @Override
  public final boolean onStopJob(JobParameters jobArgs)
  {
    String tag = jobArgs.getTag();
    Logger.log("FirebaseJobDispatcher", "onStopJob(): %s.", new Object[] { tag });
    TaskResult2 status = cancelRunningTask(jobArgs);
    if (status == null) {
      Logger.warn("FirebaseJobDispatcher", "Task: %s is not running.", new Object[] { tag });
    }
    // Asks for a reschedule only when the cancelled runner reports FINISHED_NEED_RESCHEDULE; an
    // unknown tag yields null and therefore false.
    return status == TaskResult2.FINISHED_NEED_RESCHEDULE;
  }
  
  /**
   * Instantiates the runner reflectively through its constructor that takes a single Context;
   * every failure is logged and turned into a null result rather than thrown.
   */
  private final PeriodicalTaskRunner createTaskRunner(JobParameters jobArgs)
  {
    Bundle extras = jobArgs.getExtras();
    String runnerClassName;
    if (extras != null) {
      runnerClassName = extras.getString("task_runner_class");
    } else {
      runnerClassName = null;
    }
    if (runnerClassName == null)
    {
      Logger.error("FirebaseJobDispatcher", "Failed to run task: %s.", new Object[] { jobArgs.getTag() });
      return null;
    }
    try
    {
      Context runnerContext;
      if (context != null) {
        runnerContext = context;
      } else {
        runnerContext = getApplicationContext();
      }
      // Runners that match the DependOnGmsCore component are refused unless
      // Environment.isGoogleSigned holds for the context.
      if (ComponentSettings.matchesComponent(runnerContext, runnerClassName, DependOnGmsCore.class) && !Environment.isGoogleSigned(runnerContext))
      {
        Logger.warn("FirebaseJobDispatcher", "Task %s depends on GmsCore but GmsCore is not available", new Object[] { runnerClassName });
        return null;
      }
      // The cast sits inside the try, so a class that is not a PeriodicalTaskRunner also ends in
      // the catch and returns null.
      return (PeriodicalTaskRunner)ComponentSettings.newInstance(runnerContext.getClassLoader(), runnerClassName, new Class[] { Context.class }, new Object[] { runnerContext });
    }
    catch (Exception e)
    {
      Logger.log("FirebaseJobDispatcher", e, "Failed to create instance from: %s", new Object[] { runnerClassName });
      return null;
    }
  }
  
  /**
   * Returns null when nothing is pending for the tag. Otherwise it clears the callback's pending
   * collection, reads the runner's result, drops the map entry, and reports ON_STOP with the
   * seconds the callback measured from the job start.
   */
  private final TaskResult2 cancelRunningTask(JobParameters jobArgs)
  {
    String tag = jobArgs.getTag();
    Pair pair = (Pair)pendingTasks.get(tag);
    if (pair != null)
    {
      ((JobCallback)pair.second).pending.clear();
      PeriodicalTaskRunner taskRunner = (PeriodicalTaskRunner)pair.first;
      createTaskParams(jobArgs);
      TaskResult2 status = taskRunner.getResult();
      pendingTasks.remove(tag);
      reportTaskResult(tag, ((JobCallback)pair.second).elapsedSeconds(), TaskResult.ON_STOP);
      return status;
    }
    return null;
  }
  
  /**
   * Missing extras are replaced with Bundle.EMPTY, so runners receive a non-null Bundle.
   */
  private static TaskInfo createTaskParams(JobParameters jobArgs)
  {
    Bundle extras = jobArgs.getExtras();
    Bundle taskExtras = extras;
    if (extras == null) {
      taskExtras = Bundle.EMPTY;
    }
    return new TaskInfo(jobArgs.getTag(), taskExtras);
  }
}
