package unnamed;

import com.google.protobuf.Internal;

/**
 * The theme enums of the style sheet (protobuf lite). Callers name no value, only the number
 * lookup, so no value is known: every number is unknown here and gives null.
 */
public final class ThemeProto {

  private ThemeProto() {}

  public enum Value implements Internal.EnumLite {
    ;

    public final int value;

    private Value(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    /** The value of the number, or null for a number this enum does not hold. */
    public static Value forNumber(int number) {
      for (Value v : values()) {
        if (v.value == number) {
          return v;
        }
      }
      return null;
    }
  }
}
