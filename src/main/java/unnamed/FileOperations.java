package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File steps of installing a downloaded data package: unpack, move, delete and digest. */
public class FileOperations {

  public static final FileOperations DEFAULT = new FileOperations();

  /** The folder at the path, created when it is missing. */
  public static File toFile(String path) {
    Closeables.createDirectory(path);
    return new File(path);
  }

  public static boolean moveFile(File from, File to) {
    return Closeables.DEFAULT.moveFile(from, to);
  }

  /** Digest of the first length bytes of the stream, or null when the algorithm is unknown. */
  public static byte[] computeDigest(InputStream input, long length, String algorithm)
      throws IOException {
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      Logger.warn("FileOperations", e, "No digest %s", algorithm);
      return null;
    }
    byte[] buffer = new byte[8192];
    long left = length;
    while (left > 0) {
      int read = input.read(buffer, 0, (int) Math.min(buffer.length, left));
      if (read < 0) {
        break;
      }
      digest.update(buffer, 0, read);
      left -= read;
    }
    return digest.digest();
  }

  /** Deletes the file, or the folder with all it holds. */
  public boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        if (!delete(child)) {
          return false;
        }
      }
    }
    return !file.exists() || file.delete();
  }

  /** Unpacks every entry of the zip file into the folder; an entry leaving the folder fails it. */
  public boolean unzip(File zip, File destDir) {
    ZipInputStream input = null;
    try {
      input = new ZipInputStream(new FileInputStream(zip));
      String root = destDir.getCanonicalPath() + File.separator;
      for (ZipEntry entry = input.getNextEntry(); entry != null; entry = input.getNextEntry()) {
        File target = new File(destDir, entry.getName());
        if (!target.getCanonicalPath().startsWith(root)) {
          return false;
        }
        if (entry.isDirectory()) {
          target.mkdirs();
        } else if (!write(input, target)) {
          return false;
        }
      }
      return true;
    } catch (IOException e) {
      Logger.warn("FileOperations", e, "Failed to unzip %s", zip);
      return false;
    } finally {
      Closeables.close(input);
    }
  }

  /** Unpacks the gzip file into the folder, under its name without ".gz". */
  public boolean ungzip(File gzip, File destDir) {
    String name = gzip.getName();
    if (name.endsWith(".gz")) {
      name = name.substring(0, name.length() - 3);
    }
    GZIPInputStream input = null;
    FileInputStream fileInput = null;
    try {
      fileInput = new FileInputStream(gzip);
      input = new GZIPInputStream(fileInput);
      return write(input, new File(destDir, name));
    } catch (IOException e) {
      Logger.warn("FileOperations", e, "Failed to ungzip %s", gzip);
      return false;
    } finally {
      Closeables.close(input);
      Closeables.close(fileInput);
    }
  }

  /** Puts the folder in the place of to, replacing what was there. */
  public boolean moveDirectory(File from, File to) {
    if (to.exists() && !delete(to)) {
      return false;
    }
    to.getParentFile().mkdirs();
    return from.renameTo(to);
  }

  private static boolean write(InputStream input, File target) throws IOException {
    target.getParentFile().mkdirs();
    OutputStream output = new FileOutputStream(target);
    try {
      byte[] buffer = new byte[8192];
      for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
        output.write(buffer, 0, read);
      }
      return true;
    } finally {
      output.close();
    }
  }
}
