/*
 * Registers a daily background task with the task registry when the class is loaded. When the
 * scheduler invokes it, the task runs scheduler task 10 and converts that future's integer result
 * into a task result. The public constructor looks up the scheduler and facilitator singletons and
 * passes them to the private one, which only stores them.
 */
package com.google.android.apps.inputmethod.libs.english.dataservice;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import unnamed.LanguageModelFacilitator;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import unnamed.Logger;
import unnamed.PeriodicalTaskCallback;
import unnamed.PeriodicalTaskRunner;
import unnamed.TaskInfo;
import unnamed.TaskRegistry;
import unnamed.TaskResult2;
import unnamed.TaskScheduler;

/**
 * Periodical task for English, registered to run about once a day.
 */
public class EnglishPeriodicalTaskRunner implements PeriodicalTaskRunner {
  public static final long PERIOD_MILLIS = TimeUnit.HOURS.toMillis(24);
  /**
   * The task may run anywhere in the last 4 hours of each 24-hour period, as set through setFlex
   * below.
   */
  public static final long FLEX_MILLIS = TimeUnit.HOURS.toMillis(4);

  static {
    // The static block runs once, when the class is initialized, so registration happens the first
    // time the class is used.
    TaskRegistry.builder("english_periodical_task", EnglishPeriodicalTaskRunner.class.getName())
        .setPeriod(PERIOD_MILLIS)
        .setFlex(FLEX_MILLIS, PERIOD_MILLIS)
        .register();
  }

  public final TaskScheduler taskScheduler;
  public final LanguageModelFacilitator serviceLocator;

  public EnglishPeriodicalTaskRunner(Context context) {
    this(TaskScheduler.getInstance(context), LanguageModelFacilitator.getInstance());
  }

  private EnglishPeriodicalTaskRunner(
      TaskScheduler taskScheduler, LanguageModelFacilitator serviceLocator) {
    this.taskScheduler = taskScheduler;
    this.serviceLocator = serviceLocator;
  }

  @Override
  public final ListenableFuture<TaskResult2> runTask(TaskInfo taskInfo) {
    Logger.log("EnglishPeriodicalTask", "onRunTask() : Tag = %s", taskInfo.tag);

    ListenableFuture<Integer> updateResultFuture = taskScheduler.executeTask(10);
    // The callback receives this runner, and the direct executor runs the conversion on whichever
    // thread completes the update future.
    ListenableFuture<TaskResult2> resultFuture =
        Futures.transform(
            updateResultFuture, new PeriodicalTaskCallback(this), MoreExecutors.directExecutor());

    return resultFuture;
  }

  @Override
  public final TaskResult2 getDefaultResult() {
    // FINISHED is the result returned when no run result is available.
    return TaskResult2.FINISHED;
  }
}
