package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/** Whether the user's credential-protected storage is open yet. */
public final class Releasable {

  private Releasable() {}

  /** Before N there is no locked state, so the user always counts as unlocked. */
  public static boolean isUserUnlocked(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return true;
    }
    UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    return userManager == null || userManager.isUserUnlocked();
  }
}
