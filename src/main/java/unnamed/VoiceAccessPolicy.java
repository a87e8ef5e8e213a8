package unnamed;

import android.content.Context;
import android.os.UserManager;

/**
 * Whether the user's restrictions allow voice input.
 */
public final class VoiceAccessPolicy {
    private static VoiceAccessPolicy instance;

    private final UserManager userManager;

    private VoiceAccessPolicy(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized VoiceAccessPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceAccessPolicy(context.getApplicationContext());
        }
        return instance;
    }

    /** Voice needs the microphone, which a restriction can keep muted. */
    public boolean isVoiceAllowed() {
        return userManager == null
                || !userManager.hasUserRestriction(UserManager.DISALLOW_UNMUTE_MICROPHONE);
    }
}
