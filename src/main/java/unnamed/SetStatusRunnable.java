/*
 * Carries a status value fixed at construction and hands it to the monitor's notifyStatus when
 * run, so the thread that runs it makes the call.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.NetworkStatusMonitor;

public final class SetStatusRunnable implements Runnable {
    public final NetworkStatusMonitor monitor;
    public final int status;

    public SetStatusRunnable(NetworkStatusMonitor networkStatusMonitor, int status) {
        this.monitor = networkStatusMonitor;
        this.status = status;
    }

    @Override
    public final void run() {
        this.monitor.notifyStatus(this.status);
    }
}
