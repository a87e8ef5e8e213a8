package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Where the language model files live: the cache that the decoder reads and the staging area
 * that downloads land in before they are moved there.
 */
public final class LmCachePaths {

  private LmCachePaths() {
  }

  public static File getCacheDir(Context context) {
    File dir = new File(context.getFilesDir(), "lm");
    dir.mkdirs();
    return dir;
  }

  private static File getStagingDir(Context context) {
    File dir = new File(context.getFilesDir(), "lm_staging");
    dir.mkdirs();
    return dir;
  }

  public static String getCachePath(Context context, Locale locale) {
    return new File(getCacheDir(context), "main_" + locale + ".dict").getPath();
  }

  public static String getStagingPath(Context context, Locale locale) {
    return new File(getStagingDir(context), "main_" + locale + ".dict").getPath();
  }

  public static String getMetadataCachePath(Context context) {
    return new File(getCacheDir(context), "metadata.json").getPath();
  }

  public static String getMetadataStagingPath(Context context) {
    return new File(getStagingDir(context), "metadata.json").getPath();
  }
}
