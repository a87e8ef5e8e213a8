package unnamed;

/**
 * Looks up {@code ThemeProto.Value} by its number.
 */
final class ThemeEnumConverter implements EnumValueMap {
  @Override
  public final dmf findValueByNumber(int number) {
    // For an unknown number, forNumber gives null, with no fallback here.
    return ThemeProto.Value.forNumber(number);
  }
}
