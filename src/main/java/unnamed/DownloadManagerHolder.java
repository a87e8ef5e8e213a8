/*
 * Lazily creates one process-wide download manager using double-checked locking. The volatile
 * field makes the fully built instance visible to other threads.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;

public final class DownloadManagerHolder {
    public static volatile IDownloadManager instance;
    public static final Object lock = new Object();

    public static IDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerHolder.lock) {
                if (instance == null) {
                    // The singleton keeps the application context rather than the caller's
                    // context. Calls after the first ignore their context argument.
                    instance = new DownloadManagerWrapper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }
}
