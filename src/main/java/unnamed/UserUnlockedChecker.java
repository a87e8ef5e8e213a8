/*
 * Keeps one process-wide answer to whether the user is unlocked and marks the registered
 * "UserUnlocked" task key ready once it is. The first call checks the state; when locked, it
 * registers a USER_UNLOCKED receiver. Later calls return the stored value, and synchronization
 * keeps that first check to a single run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class UserUnlockedChecker {
  public static String userUnlockedKey = "UserUnlocked";
  public static final UserUnlockedChecker INSTANCE;
  public Boolean unlocked;
  public BroadcastReceiver receiver;

  static {
   TaskRunner.register(new Object[]{userUnlockedKey});
   INSTANCE = new UserUnlockedChecker();
  }

  private UserUnlockedChecker() {
  }

  public final synchronized boolean isUserUnlocked(Context context) {
   if (this.unlocked == null) {
     this.unlocked = Releasable.isUserUnlocked(context);
     if (this.unlocked.booleanValue()) {
       TaskRunner.markReady(userUnlockedKey);
     } else {
       this.receiver = new UserUnlockedReceiver(this);
       context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
       // Checks again after registering, so an unlock between the first check and the registration
       // is not missed; if it is now unlocked, the receiver is dropped.
       this.unlocked = Boolean.valueOf(Releasable.isUserUnlocked(context));
       if (this.unlocked.booleanValue()) {
         unregisterReceiver(context);
         TaskRunner.markReady(userUnlockedKey);
       }
     }
    }
    return this.unlocked.booleanValue();
  }

  final synchronized void unregisterReceiver(Context context) {
    // Clearing the field makes a second call a no-op instead of unregistering twice.
    if (this.receiver != null) {
      context.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }
}
