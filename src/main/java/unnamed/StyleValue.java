package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A value of the style sheet (protobuf lite), as a variable definition holds it. Its callers read
 * no field of it, only its default instance, so it holds none (what it is given stays in its
 * unknown fields); its enums hold the values that callers name.
 */
public final class StyleValue
    extends GeneratedMessageLite<StyleValue, StyleValue.Builder>
    implements MessageLiteOrBuilder {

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
  public static volatile Parser<StyleValue> PARSER;

  static {
    StyleValue instance = new StyleValue();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(StyleValue.class, instance);
  }

  private StyleValue() {
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StyleValue();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        // A proto2 message of no field.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<StyleValue> parser = PARSER;
        if (parser == null) {
          synchronized (StyleValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<StyleValue, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
