/*
 * Registers a recurring update-check task when the manager finishes initializing. It also runs a
 * one-off check and download whenever a package is made active. The scheduled runner gets this
 * manager back from DownloadableDataManagerHolder and hands itself to a CheckUpdateCallable on a
 * TaskScheduler executor. Direct checks go through CheckUpdateTask on the same TaskScheduler.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.Context;

import unnamed.AbstractDownloadableDataManager;
import unnamed.CheckUpdateCallable;
import unnamed.CheckUpdateTask;
import unnamed.DownloadableDataManagerHolder;
import unnamed.DownloadablePackage;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import unnamed.PeriodicalTaskRunner;
import unnamed.TaskBuilder;
import unnamed.TaskInfo;
import unnamed.TaskManager;
import unnamed.TaskRegistry;
import unnamed.TaskResult2;
import unnamed.TaskScheduler;

/**
 * Downloadable data manager that checks for updates through scheduled tasks.
 */
public final class TaskSchedulerDownloadableDataManager extends AbstractDownloadableDataManager {

  /**
   * Its class name, not an instance, is what onInitialized registers, so the runner builds its own
   * dependencies from the Context it is given.
   */
  public static final class CheckUpdateTaskRunner implements PeriodicalTaskRunner {
    public final Context context;
    public final TaskSchedulerDownloadableDataManager dataManager;
    public final TaskScheduler scheduler;

    public CheckUpdateTaskRunner(Context context) {
      this.context = context;
      scheduler = TaskScheduler.getInstance(context);
      // The cast assumes the initialized manager is this class; any other manager type fails here
      // with ClassCastException.
      dataManager = (TaskSchedulerDownloadableDataManager) DownloadableDataManagerHolder
          .getInitializedDataManager(context);
    }

    @Override
    public ListenableFuture<TaskResult2> onRunTask(TaskInfo taskInfo) {
      ListeningExecutorService executor = scheduler.getExecutor(10);
      return executor.submit(new CheckUpdateCallable(this, executor));
    }

    @Override
    public TaskResult2 getResult() {
      return TaskResult2.FINISHED;
    }
  }

  @Override
  public void onInitialized() {
    // The period comes from the inherited checkIntervalMillis, and the task is registered with the
    // TaskManager of appContext.
    TaskBuilder checkUpdateTaskBuilder =
        TaskRegistry.create("task_check_update", CheckUpdateTaskRunner.class.getName())
            .setPeriod(checkIntervalMillis);
    checkUpdateTaskBuilder.priority = 1;
    checkUpdateTaskBuilder.persisted = false;
    checkUpdateTaskBuilder.recurring = true;
    TaskRegistry checkUpdateTask = checkUpdateTaskBuilder.build();
    TaskManager.get(appContext).register(checkUpdateTask);
  }

  @Override
  public void setPackageActive(DownloadablePackage pkg, boolean active) {
    super.setPackageActive(pkg, active);
    if (active) {
      // Check for updates and download as soon as the package becomes active.
      runCheckUpdateTaskAndDownload(pkg);
    }
  }

  @Override
  public void runCheckUpdateTaskAndDownload(DownloadablePackage pkg) {
    // create may return null, and in that case no check is run for this package.
    CheckUpdateTask task = CheckUpdateTask.create(appContext, pkg, this);
    if (task != null) {
      TaskScheduler.getInstance(appContext).execute(task, 10);
    }
  }

  @Override
  public synchronized boolean isDownloading(DownloadablePackage pkg) {
    // Delegates to downloadManager; because the method is synchronized on this manager, it
    // serializes with the instance's other synchronized methods.
    return downloadManager.isDownloading(pkg);
  }
}
