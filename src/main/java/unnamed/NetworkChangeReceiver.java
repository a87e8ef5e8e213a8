/*
 * Reacts to connectivity-change broadcasts only while the monitor is enabled. Lost connectivity
 * sets status 3, and a failover only pings again. Otherwise a live check of the connection picks
 * either status 0 followed by a ping, or status 3.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.inputmethod.libs.translate.NetworkStatusMonitor;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkStatusMonitor monitor;

    public NetworkChangeReceiver(NetworkStatusMonitor networkStatusMonitor) {
        this.monitor = networkStatusMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && this.monitor.enabled) {
            if (intent.getBooleanExtra("noConnectivity", false)) {
                this.monitor.setStatus(3);
            } else if (intent.getBooleanExtra("isFailover", false)) {
                this.monitor.ping();
            } else if (Environment.isNetworkConnected(context)) {
                this.monitor.setStatus(0);
                this.monitor.ping();
            } else {
                this.monitor.setStatus(3);
            }
        }
    }
}
