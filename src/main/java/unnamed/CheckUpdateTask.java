/*
 * Creates an update-check task by instantiating, through the context's class loader, the class
 * named by the package's updateChecker with no arguments. It then attaches the context, the
 * package and the data manager's listener for that package.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;

/**
 * Checks one package for an update; runCheck gives the UpdateInfo handed to the listeners.
 */
public abstract class CheckUpdateTask extends ReportingTask {
    public Context context;
    public DownloadablePackage taskInfo;

    protected abstract UpdateInfo runCheck();

    public static CheckUpdateTask create(Context context, DownloadablePackage downloadablePackage, IDownloadableDataManager iDownloadableDataManager) {
        CheckUpdateTask checkUpdateTask;
        try {
            // A null instance or any exception during creation makes create return null, so
            // callers must check the result.
            checkUpdateTask = (CheckUpdateTask) ComponentSettings.createInstance(context.getClassLoader(), downloadablePackage.updateChecker, new Object[0]);
            if (checkUpdateTask == null) {
                return null;
            }
        } catch (Exception e) {
            Logger.error("CheckUpdateTask", e, "Failed to create task for: %s.", new Object[]{downloadablePackage.updateChecker});
            return null;
        }
        TaskListener checkUpdateTaskListener = iDownloadableDataManager.getCheckUpdateTaskListener(downloadablePackage);
        checkUpdateTask.context = context;
        checkUpdateTask.taskInfo = downloadablePackage;
        // The listener is optional; without one, taskListeners is left as it was.
        if (checkUpdateTaskListener != null) {
            checkUpdateTask.taskListeners.add(checkUpdateTaskListener);
        }
        return checkUpdateTask;
    }
}
