/*
 * Runs superpacks garbage collection as a periodic task. Each run submits a SuperpacksGcTask built
 * from this runner to a scheduler executor. It then maps the outcome through FinishedTaskFunction
 * into the TaskResult2 future that the task framework receives. The public fields carry the
 * context, executor, experiment settings, AppUtils helper and SuperpacksManager for the GC task to
 * read.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import android.content.Context;

import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import unnamed.FinishedTaskFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PeriodicalTaskRunner;
import unnamed.SuperpacksGcTask;
import unnamed.SuperpacksManager;
import unnamed.TaskScheduler;
import unnamed.TaskInfo;
import unnamed.TaskResult2;

/**
 * Task runner that performs the superpacks garbage collection.
 */
public class SuperpacksGcRunner implements PeriodicalTaskRunner {
  public final Context context;
  public final ListeningExecutorService executor;
  public final ExperimentConfigurationManager experimentManager;
  public final AppUtils cleaner;
  public final SuperpacksManager providers;

  /**
   * Default wiring uses scheduler executor 11 and shared singletons; the private constructor takes
   * each dependency directly.
   */
  public SuperpacksGcRunner(Context context) {
    this(
        context,
        new AppUtils(context),
        TaskScheduler.getInstance(context).getExecutor(11),
        ExperimentConfigurationManager.INSTANCE,
        SuperpacksManager.getInstance(context));
  }

  private SuperpacksGcRunner(
      Context context,
      AppUtils cleaner,
      ListeningExecutorService executor,
      ExperimentConfigurationManager experimentManager,
      SuperpacksManager providers) {
    this.context = context;
    this.cleaner = cleaner;
    this.executor = executor;
    this.experimentManager = experimentManager;
    this.providers = providers;
  }

  @Override
  public final ListenableFuture<TaskResult2> onRunTask(TaskInfo taskInfo) {
    Logger.debug("SuperpacksGcRunner", "onRunTask()");

    // submitAsync starts the task's own future on the executor, and transformAsync then runs
    // FinishedTaskFunction on the same executor. A failure of the GC future propagates to the
    // returned future.
    return Futures.transformAsync(
        Futures.submitAsync(new SuperpacksGcTask(this), executor),
        new FinishedTaskFunction(),
        executor);
  }

  @Override
  public final TaskResult2 getResult() {
    return TaskResult2.FINISHED;
  }
}
