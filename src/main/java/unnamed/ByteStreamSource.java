/*
 * Exposes a caller-supplied ByteArrayOutputStream as a Guava ByteSink, handing back that same
 * buffer every time a stream is opened.
 */
package unnamed;

import com.google.common.io.ByteSink;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

final class ByteStreamSource extends ByteSink {
  public final ByteArrayOutputStream buffer;

  ByteStreamSource(ByteArrayOutputStream buffer) {
    this.buffer = buffer;
  }

  @Override
  public final OutputStream openStream() {
    return buffer;
  }
}
