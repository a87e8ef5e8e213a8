package unnamed;

/**
 * Maps wire numbers to HmmDictType; unknown numbers yield null.
 */
final class HmmDictTypeConverter implements EnumValueMap {

  @Override
  public final EnumLite forNumber(int value) {
    return SegmenterProto.HmmDictType.fromNumber(value);
  }
}
