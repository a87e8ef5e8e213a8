// Stand-in for emoji-compat's flatbuffer metadata item (support-emoji is not served): one emoji's entry, read in place from the metadata buffer.
package unnamed;

import java.nio.ByteBuffer;

public class MetadataTable {
  public ByteBuffer buffer;
  public int position;

  public MetadataTable() {}

  MetadataTable(ByteBuffer buffer, int position) {
    this.buffer = buffer;
    this.position = position;
  }

  /** Where a field starts, relative to the table; 0 when the table doesn't hold it. */
  public final int fieldOffset(int vtableOffset) {
    int vtable = position - buffer.getInt(position);
    return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
  }

  /** The start of the vector a field points at (its length word precedes it), or 0. */
  final int vectorStart(int vtableOffset) {
    int offset = fieldOffset(vtableOffset);
    if (offset == 0) {
      return 0;
    }
    int at = position + offset;
    return at + buffer.getInt(at) + 4;
  }

  final int vectorLength(int vtableOffset) {
    int start = vectorStart(vtableOffset);
    return start == 0 ? 0 : buffer.getInt(start - 4);
  }

  /** The emoji's id: its codepoint when it is a single one. */
  public int getCodepoint() {
    int offset = fieldOffset(4);
    return offset != 0 ? buffer.getInt(position + offset) : 0;
  }

  public int getCodepointCount() {
    return vectorLength(16);
  }

  public int getCodepointAt(int index) {
    return buffer.getInt(vectorStart(16) + index * 4);
  }
}
