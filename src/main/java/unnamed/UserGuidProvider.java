/*
 * Returns an identifier kept in preferences under user_guid. A 32-character value is rewritten in
 * dashed form, a 36-character value is kept, and a value of any other length is replaced by a new
 * random UUID, which is then stored.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;

import java.util.UUID;

public class UserGuidProvider {
    private static String loadOrCreateGuid(Context context) {
        String guid;
        synchronized (UserGuidProvider.class) {
            Preferences preferenceHelper = Preferences.getInstance(context);
            guid = preferenceHelper.getString("user_guid", "");
            if (guid.length() == 32) {
                // Stored without dashes: rewrite it in the 8-4-4-4-12 form.
                StringBuilder builder = new StringBuilder(36);
                // Splits at 8, 12, 16 and 20 and adds four dashes, turning 32 characters into 36;
                // the value is written back, so later reads take the 36-character path.
                builder.append(guid.subSequence(0, 8)).append("-").append(guid.subSequence(8, 12)).append("-").append(guid.subSequence(12, 16)).append("-").append(guid.subSequence(16, 20)).append("-").append(guid.subSequence(20, 32));
                String dashed = builder.toString();
                preferenceHelper.putString("user_guid", dashed);
                guid = dashed;
            } else if (guid.length() != 36) {
                guid = UUID.randomUUID().toString();
                preferenceHelper.putString("user_guid", guid);
            }
        }
        return guid;
    }

    public static String getUserGuid(Context context) {
        synchronized (UserGuidProvider.class) {
            // Both methods lock the class; the lock is reentrant, so the nested acquisition does
            // not block.
            return loadOrCreateGuid(context);
        }
    }
}
