// Stand-in for emoji-compat's flatbuffer metadata list (support-emoji is not served): the version and the emoji entries of a metadata buffer.
package unnamed;

import java.nio.ByteBuffer;

public final class MetadataList extends MetadataTable {

  /** The list whose root table the buffer's first word points at. */
  public MetadataList(ByteBuffer buffer) {
    super(buffer, buffer.getInt(buffer.position()) + buffer.position());
  }

  public int listLength() {
    return vectorLength(6);
  }

  /** The entry at index: a table the list's vector points at. */
  public MetadataTable item(int index) {
    int at = vectorStart(6) + index * 4;
    return new MetadataTable(buffer, at + buffer.getInt(at));
  }
}
