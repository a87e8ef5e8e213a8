package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

final class ByteStreamSource extends OutputStreamSource {
  public final ByteArrayOutputStream buffer;

  ByteStreamSource(ByteArrayOutputStream buffer) {
    this.buffer = buffer;
  }

  @Override
  public final OutputStream openStream() {
    // Returns the same buffer on every call, so writes accumulate.
    return buffer;
  }
}
