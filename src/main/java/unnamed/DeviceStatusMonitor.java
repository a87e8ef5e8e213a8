/*
 * Pairs a Context with its own ScreenStateReceiver, which is created when the monitor is built;
 * both are public final fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class DeviceStatusMonitor {
    public final Context context;

    public DeviceStatusMonitor(Context context) {
        this.context = context;
    }

    public final BroadcastReceiver receiver = new ScreenStateReceiver();
}
