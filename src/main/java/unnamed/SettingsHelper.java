package unnamed;

import android.content.Context;

/**
 * Settings-screen checks shared by the dictionary settings.
 */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    /**
     * Cloud dictionary sync talks to the sync server, so it needs the device's network service.
     * Accounts are no condition: without a Google account the sign-in falls back to a login form.
     */
    public static boolean isSyncSupported(Context context) {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) != null;
    }
}
