package unnamed;

import com.google.protobuf.Internal;

/**
 * The property enums of the style sheet (protobuf lite). Callers name no category, only the
 * number lookup, so no value is known: every number is unknown here and gives null.
 */
public final class PropertyProto {

  private PropertyProto() {}

  public enum Category implements Internal.EnumLite {
    ;

    public final int value;

    private Category(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    /** The value of the number, or null for a number this enum does not hold. */
    public static Category forNumber(int number) {
      for (Category category : values()) {
        if (category.value == number) {
          return category;
        }
      }
      return null;
    }
  }
}
