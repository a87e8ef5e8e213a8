package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** An entry of a zip file that is open while the entry is read. */
public final class ZipEntryAdapter extends ArchiveEntry {
  public final ZipFile zipFile;
  public final ZipEntry entry;

  public ZipEntryAdapter(ZipFile zipFile, ZipEntry entry) {
    this.zipFile = zipFile;
    this.entry = entry;
  }

  @Override
  public InputStream openStream() throws IOException {
    return zipFile.getInputStream(entry);
  }
}
