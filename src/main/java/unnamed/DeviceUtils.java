package unnamed;

import android.content.Context;

/**
 * Facts about the device the settings adapt to.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A phone-sized screen: its smallest width is under 600dp. */
    public static boolean isCompactDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
