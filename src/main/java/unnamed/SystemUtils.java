package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts about the device that the decoder is tuned by.
 */
public final class SystemUtils {

  private SystemUtils() {
  }

  /** The memory class of the device in megabytes, which bounds the decoder's caches. */
  public static int getDecoderSetting(Context context) {
    ActivityManager manager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    return manager == null ? 0 : manager.getMemoryClass();
  }
}
