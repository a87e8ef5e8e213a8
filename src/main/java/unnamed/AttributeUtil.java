package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

/**
 * Helpers for preference screens loaded from XML.
 */
public final class AttributeUtil {
    /** Preference extra naming the activity class a click on the preference opens. */
    public static final String EXTRA_ACTIVITY = "activity";

    private AttributeUtil() {
    }

    /**
     * Fits the screen to the platform look: preferences without an icon keep no space for one.
     */
    public static void updatePreferenceScreen(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && preference.getIcon() == null) {
                preference.setIconSpaceReserved(false);
            }
            if (preference instanceof PreferenceGroup) {
                updatePreferenceScreen((PreferenceGroup) preference);
            }
        }
    }

    /**
     * The intent a preference's extras describe: the activity named by {@link #EXTRA_ACTIVITY},
     * with the other extras passed on; null when the extras name no activity.
     */
    public static Intent createIntentFromExtras(Context context, Bundle extras) {
        String className = extras.getString(EXTRA_ACTIVITY);
        if (className == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        Bundle rest = new Bundle(extras);
        rest.remove(EXTRA_ACTIVITY);
        intent.putExtras(rest);
        return intent;
    }

    /**
     * Removes the preference whose key is the string keyId from the category whose key is the
     * string categoryKeyId, and the category as well once it is left empty.
     */
    public static void removePreference(Context context, PreferenceScreen screen, int keyId,
            int categoryKeyId) {
        PreferenceGroup category =
                (PreferenceGroup) screen.findPreference(context.getString(categoryKeyId));
        if (category == null) {
            return;
        }
        Preference preference = category.findPreference(context.getString(keyId));
        if (preference != null) {
            category.removePreference(preference);
        }
        if (category.getPreferenceCount() == 0) {
            screen.removePreference(category);
        }
    }
}
