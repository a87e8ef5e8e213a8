package unnamed;

import android.content.res.Resources;
import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * System properties whose keys are string resources. A key id of 0, an unset property or an
 * unreadable value gives the default.
 */
public final class SystemPropertyUtil {
    private SystemPropertyUtil() {
    }

    /** The property value, or null when the property is unset. */
    public static String getString(Resources resources, int keyResId) {
        if (keyResId == 0) {
            return null;
        }
        String value = SystemProperties.get(resources.getString(keyResId));
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static int getInt(Resources resources, int keyResId, int defaultValue) {
        String value = getString(resources, keyResId);
        if (value != null) {
            try {
                return Integer.decode(value.trim());
            } catch (NumberFormatException e) {
                Logger.warn("SystemPropertyUtil", "Not an int: %s", value);
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Resources resources, int keyResId, boolean defaultValue) {
        String value = getString(resources, keyResId);
        if (value != null) {
            value = value.trim();
            if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                return false;
            }
            Logger.warn("SystemPropertyUtil", "Not a boolean: %s", value);
        }
        return defaultValue;
    }

    public static float getFloat(Resources resources, int keyResId, float defaultValue) {
        String value = getString(resources, keyResId);
        if (value != null) {
            try {
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                Logger.warn("SystemPropertyUtil", "Not a float: %s", value);
            }
        }
        return defaultValue;
    }
}
