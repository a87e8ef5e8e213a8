package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

/** Reads a theme package entry as text. */
public final class EntryReader {
  public final ArchiveEntry entry;
  public final Charset charset;

  public EntryReader(ArchiveEntry entry, Charset charset) {
    this.entry = entry;
    this.charset = charset;
  }

  public String read() throws IOException {
    return new String(entry.readBytes(), charset);
  }
}
