package unnamed;

import android.content.Context;
import android.os.UserManager;

/**
 * Restrictions that the device's administrator puts on the user.
 */
public final class DeviceRestrictions {
    private DeviceRestrictions() {
    }

    /** Whether the user has any restriction set. */
    public static boolean isRestricted(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && !userManager.getUserRestrictions().isEmpty();
    }
}
