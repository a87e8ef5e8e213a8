package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import android.content.Context;

import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import unnamed.DebugLog;
import unnamed.FinishedTaskFunction;
import unnamed.Future2;
import unnamed.FutureCallbacks;
import unnamed.FutureTransforms;
import com.google.common.util.concurrent.ListeningExecutorService;
import unnamed.PackResolver;
import unnamed.PeriodicalTaskRunner;
import unnamed.SuperpacksGcTask;
import unnamed.SuperpacksManager;
import unnamed.TaskExecutors;
import unnamed.TaskInfo;
import unnamed.TaskResult2;

/**
 * Task runner that performs the superpacks garbage collection.
 */
public class SuperpacksGcRunner implements PeriodicalTaskRunner {
  public final Context context;
  public final ListeningExecutorService executor;
  public final ExperimentConfigurationManager experimentManager;
  public final PackResolver cleaner;
  public final SuperpacksManager providers;

  /**
   * Takes only a Context; the collaborators come from their shared instances and reach the private
   * constructor.
   */
  public SuperpacksGcRunner(Context context) {
    this(
        context,
        new PackResolver(),
        TaskExecutors.getInstance(context).getExecutor(11),
        ExperimentConfigurationManager.INSTANCE,
        SuperpacksManager.getInstance(context));
  }

  private SuperpacksGcRunner(
      Context context,
      PackResolver cleaner,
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
  public final Future2<TaskResult2> onRunTask(TaskInfo taskInfo) {
    DebugLog.log("SuperpacksGcRunner", "onRunTask()");

    // The GC task runs on executor, and its result is mapped by FinishedTaskFunction on the same
    // executor. The returned future completes only after both steps.
    return FutureTransforms.transform(
        FutureCallbacks.submit(new SuperpacksGcTask(this), executor),
        new FinishedTaskFunction(),
        executor);
  }

  @Override
  public final TaskResult2 getResult() {
    return TaskResult2.FINISHED;
  }
}
