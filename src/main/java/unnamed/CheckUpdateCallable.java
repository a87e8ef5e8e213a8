/*
 * Starts a background update check for each active downloadable package known to the runner's data
 * manager. call() fetches the package definitions and skips inactive ones. For each remaining
 * package it creates a CheckUpdateTask and submits it to the stored executor without waiting for
 * it.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

import com.google.android.apps.inputmethod.libs.dataservice.download.TaskSchedulerDownloadableDataManager;

import java.util.concurrent.Callable;

/** Callable to perform singular check updates. */
public final class CheckUpdateCallable implements Callable {
  public final TaskSchedulerDownloadableDataManager.CheckUpdateTaskRunner runner;
  public final ListeningExecutorService executor;

  public CheckUpdateCallable(TaskSchedulerDownloadableDataManager.CheckUpdateTaskRunner runner,
      ListeningExecutorService listeningExecutor) {
    this.runner = runner;
    this.executor = listeningExecutor;
  }

  @Override
  public final Object call() {
    TaskSchedulerDownloadableDataManager.CheckUpdateTaskRunner runner = this.runner;
    ListeningExecutorService executor = this.executor;
    // 获取全部数据包定义信息
    DownloadablePackage[] dataPackageDefs =
        runner.dataManager.getDataPackageDefs();

    // A null array is only logged, and no task is started.
    if (dataPackageDefs == null) {
      Logger.error("CheckUpdateTaskRunner", "Failed to get data package defs.", new Object[0]);
    } else {
      for (DownloadablePackage pkg : dataPackageDefs) {
        if (!runner.dataManager.isPackageActive(pkg)) {
          continue;
        }
        // 创建CheckUpdateTask
        final CheckUpdateTask checkTask = CheckUpdateTask.create(runner.context, pkg,
            runner.dataManager);
        // Note that this may not execute immediately.
        if (checkTask != null)
          // 后台异步执行检查更新操作
          checkTask.executeOnExecutor(executor);
      }
    }
    // FINISHED is returned in every case, before any submitted task has run, so it does not
    // reflect update results or a failed fetch.
    return TaskResult2.FINISHED;
  }
}
