package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for the language model files: existence, copies, moves and reads, each failing
 * quietly with a false or null result.
 */
public class Closeables {

  public static final Closeables DEFAULT = new Closeables();

  public static boolean exists(File file) {
    return file != null && file.exists();
  }

  public static void close(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        Logger.warn("Closeables", e, "Failed to close %s", closeable);
      }
    }
  }

  /** Makes the directory and its parents; false when it is not there afterwards. */
  public static boolean createDirectory(String path) {
    File dir = new File(path);
    return dir.mkdirs() || dir.isDirectory();
  }

  /** Copies at most max bytes of the stream; returns how many were copied. */
  public static long copy(InputStream from, long max, OutputStream to) throws IOException {
    byte[] buffer = new byte[8192];
    long total = 0;
    while (total < max) {
      int n = from.read(buffer, 0, (int) Math.min(buffer.length, max - total));
      if (n < 0) {
        break;
      }
      to.write(buffer, 0, n);
      total += n;
    }
    return total;
  }

  /** Reads length bytes from offset on; null when the file is shorter or cannot be read. */
  public static byte[] readBytes(File file, long offset, long length) {
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      byte[] data = new byte[(int) length];
      in.seek(offset);
      in.readFully(data);
      return data;
    } catch (IOException e) {
      Logger.warn("Closeables", e, "Failed to read %s", file);
      return null;
    }
  }

  public boolean delete(File file) {
    return file.delete();
  }

  public boolean copy(File from, File to) {
    try {
      to.getParentFile().mkdirs();
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException e) {
      Logger.warn("Closeables", e, "Failed to copy %s to %s", from, to);
      return false;
    }
  }

  /** Copies the stream into the file, replacing what was there. */
  public boolean copy(InputStream from, File to) {
    try {
      to.getParentFile().mkdirs();
      Files.copy(from, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException e) {
      Logger.warn("Closeables", e, "Failed to write %s", to);
      return false;
    } finally {
      close(from);
    }
  }

  public boolean moveFile(File from, File to) {
    try {
      to.getParentFile().mkdirs();
      Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException e) {
      Logger.warn("Closeables", e, "Failed to move %s to %s", from, to);
      return false;
    }
  }
}
