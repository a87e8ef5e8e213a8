package unnamed;

import com.google.protobuf.Internal;
/**
 * Looks up {@code ThemeProto.Value} by its number.
 */
final class ThemeEnumConverter implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    // For an unknown number, forNumber gives null, with no fallback here.
    return ThemeProto.Value.forNumber(number);
  }
}
