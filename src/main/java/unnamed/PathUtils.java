package unnamed;

import android.content.Context;

/**
 * Folders of the app's own data.
 */
public final class PathUtils {
  private PathUtils() {
  }

  /** The app's private files folder, where downloaded engine data lies. */
  public static String getDataDir(Context context) {
    return context.getFilesDir().getAbsolutePath();
  }
}
