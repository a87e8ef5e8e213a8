package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An entry of a zip file that holds no open file: each stream opens the archive and closes it
 * when the stream is closed.
 */
public final class ResourceEntry extends ArchiveEntry {
  public final java.io.File file;
  public final ZipEntry entry;

  public ResourceEntry(java.io.File file, ZipEntry entry) {
    this.file = file;
    this.entry = entry;
  }

  @Override
  public InputStream openStream() throws IOException {
    final ZipFile zipFile = new ZipFile(file);
    try {
      return new FilterInputStream(zipFile.getInputStream(entry)) {
        @Override
        public void close() throws IOException {
          try {
            super.close();
          } finally {
            zipFile.close();
          }
        }
      };
    } catch (IOException | RuntimeException e) {
      zipFile.close();
      throw e;
    }
  }
}
