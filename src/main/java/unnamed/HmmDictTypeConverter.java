/*
 * Turns a wire number into an HmmDictType; only 0, 1 and 2 map, and any other number gives null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class HmmDictTypeConverter implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return SegmenterProto.HmmDictType.fromNumber(value);
  }
}
