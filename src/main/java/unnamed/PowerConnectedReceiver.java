/*
 * Once power is connected and the battery reports charging or full, enqueues every request the
 * wrapper held back, then clears the list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PowerConnectedReceiver extends BroadcastReceiver
{
    public final DownloadManagerWrapper manager;

    PowerConnectedReceiver(DownloadManagerWrapper manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        boolean isCharging = DownloadManagerWrapper.isCharging(context);

        Logger.debug("DownloadManagerWrapper", "onReceive() : Charging = %s", new Object[] { Boolean.valueOf(isCharging) });

        // If power is connected but no charging status is reported, the requests keep waiting for
        // the next broadcast.
        if (isCharging)
            synchronized (this.manager.pendingRequests) {
                for (DownloadRequest request : this.manager.pendingRequests)
                    this.manager.enqueue(request);
                // The list is cleared even for requests whose enqueue failed, so those requests
                // are not retried.
                this.manager.pendingRequests.clear();
            }
    }
}
