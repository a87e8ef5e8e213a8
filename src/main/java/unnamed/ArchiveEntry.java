package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** One file of a theme package: its bytes can be streamed or read whole. */
public abstract class ArchiveEntry {

  public abstract InputStream openStream() throws IOException;

  public byte[] readBytes() throws IOException {
    InputStream in = openStream();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      IoUtils.copy(in, out);
      return out.toByteArray();
    } finally {
      IoUtils.closeQuietly(in);
    }
  }

  /** An entry that holds the given bytes. */
  public static ArchiveEntry wrap(final byte[] bytes) {
    return new ArchiveEntry() {
      @Override
      public InputStream openStream() {
        return new ByteArrayInputStream(bytes);
      }
    };
  }
}
