package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A value of the style sheet (protobuf lite), as a variable definition holds it. Its callers read
 * no field of it, only its default instance, so it holds none (what it is given stays in its
 * unknown fields); its enums hold the values that callers name.
 */
public final class StyleValue extends OpaqueMessageLite<StyleValue, StyleValue.Builder> {

  /** The units of a value. Callers name none, so every number is unknown here and gives null. */
  public enum Unit implements Internal.EnumLite {
    ;

    public final int value;

    private Unit(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static Unit forNumber(int number) {
      for (Unit unit : values()) {
        if (unit.value == number) {
          return unit;
        }
      }
      return null;
    }
  }

  /** How an image is scaled; SCALE_MODE_FILL_HORIZONTAL is the first value, the fallback. */
  public enum ScaleMode implements Internal.EnumLite {
    SCALE_MODE_FILL_HORIZONTAL(1);

    public final int value;

    private ScaleMode(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static ScaleMode forNumber(int number) {
      for (ScaleMode mode : values()) {
        if (mode.value == number) {
          return mode;
        }
      }
      return null;
    }
  }

  public static final StyleValue DEFAULT_INSTANCE;

  static {
    StyleValue instance = new StyleValue();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(StyleValue.class, instance);
  }

  private StyleValue() {
  }

  @Override
  protected StyleValue newMessage() {
    return new StyleValue();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected StyleValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<StyleValue, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
