package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.TaskSchedulerDownloadableDataManager;

/**
 * Holder for the {@link IDownloadableDataManager} singleton instance.
 */
public final class DownloadableDataManagerHolder {

    /**
     * Guards creation and initialization of instance. instance is volatile so reads after the lock
     * see the assigned object.
     */
    public static final Object lock = new Object();

    /**
     * The singleton instance.
     */
    public static volatile TaskSchedulerDownloadableDataManager instance;

    /**
     * Returns the singleton instance.
     *
     * If the instance isn't initialized, it won't be.
     *
     * @deprecated use {@link #getInitializedDataManager(android.content.Context)} to guarantee it is
     *             initialized.
     */
    @Deprecated
    public static IDownloadableDataManager getDataManager() {
      // Creates the manager but never initializes it.
      synchronized (lock) {
        if (instance == null) {
          instance = new TaskSchedulerDownloadableDataManager();
        }
      }
      return instance;
    }

    /**
     * Returns an initialized data manager instance.
     */
    public static IDownloadableDataManager getInitializedDataManager(final Context context) {
      synchronized (lock) {
        if (instance == null) {
          instance = new TaskSchedulerDownloadableDataManager();
        }
        if (!instance.isInitialized()) {
          // Passes the application context so that the long-lived singleton keeps no shorter-lived
          // context.
          instance.init(context.getApplicationContext(), 0);
        }
      }
      return instance;
    }
}
