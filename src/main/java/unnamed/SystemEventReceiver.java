/*
 * Broadcast receiver that logs each action and routes screen-off, shutdown, input-method-change
 * and power-save broadcasts to the service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SystemEventReceiver extends BroadcastReceiver {
    public final ImeService service;

    SystemEventReceiver(ImeService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("GoogleInputMethod", "onReceive() : Action = %s", new Object[] {action});
        // The constant comes first in equals, so a null action matches nothing and only the log
        // line runs.
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            service.onScreenOff();
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            service.onShutdown();
        } else if ("android.intent.action.INPUT_METHOD_CHANGED".equals(action)) {
            service.onInputMethodChanged();
        } else if ("android.os.action.POWER_SAVE_MODE_CHANGED".equals(action) && service.isPowerSaveMode()) {
            service.powerSaveModeEnabled.set(true);
        }
    }
}
