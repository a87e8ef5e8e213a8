package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the checker when the user unlocks the device after boot, once.
 */
final class UserUnlockedReceiver extends BroadcastReceiver {
    public final UserUnlockedChecker checker;

    UserUnlockedReceiver(UserUnlockedChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_UNLOCKED".equals(intent.getAction())) {
            synchronized (checker) {
                checker.unlocked = Boolean.TRUE;
            }
            checker.unregisterReceiver(context);
            TaskRunner.markReady(UserUnlockedChecker.userUnlockedKey);
        }
    }
}
