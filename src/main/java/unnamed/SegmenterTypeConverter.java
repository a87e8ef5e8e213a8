package unnamed;

import com.google.protobuf.Internal;
/**
 * Maps wire numbers to SegmenterType; unknown numbers yield null.
 */
final class SegmenterTypeConverter implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return SegmenterProto.SegmenterType.fromNumber(value);
  }
}
