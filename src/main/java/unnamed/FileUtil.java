/*
 * Static file helpers: deletion, directory creation that throws on failure, free-space lookup
 * through StatFs, and the current wall-clock time in milliseconds.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/** File-related helper operations. */
public final class FileUtil {

  public static final FileUtil INSTANCE = new FileUtil();

  public static boolean deleteFile(File file) {
    return file.delete();
  }

  public static long availableBytes(File file) {
    // A null file reports zero bytes and never reaches StatFs.
    return (file == null) ? 0 : safeAvailableBytes(file);
  }

  public static void makeDirectories(File dir) throws IOException {
    // The mkdirs result is ignored, and success is judged by checking the path afterwards, so a
    // directory that already exists passes.
    dir.mkdirs();
    if (!dir.exists() || !dir.isDirectory()) {
      String val = String.valueOf(dir);
      throw new IOException(new StringBuilder(val.length() + 37).append("Failed to make directories for path: ").append(val).toString());
    }
  }

  private static long safeAvailableBytes(File file) {
    long bytes = 0;
    try {
      StatFs stats = new StatFs(file.getPath());
      bytes =  stats.getAvailableBytes();
    } catch (IllegalArgumentException e) {
      // StatFs rejected the path; report no available bytes.
    }
    // Stays 0 when StatFs rejects the path with IllegalArgumentException.
    return bytes;
  }

  public static long now() {
    return (System.currentTimeMillis());
  }

  private FileUtil() {
  }
}
