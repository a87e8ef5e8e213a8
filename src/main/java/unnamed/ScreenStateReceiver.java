/*
 * Logs the action of each broadcast it receives, then posts a new EmptyEvent on the shared
 * EventBus for screen-on and screen-off. Both cases post the same event type, so a subscriber
 * cannot tell them apart from the event alone.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("DeviceStatusMonitor", "onReceive() : Action = %s", action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            EventBus.getInstance().post(new EmptyEvent());
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            EventBus.getInstance().post(new EmptyEvent());
        }
    }
}
