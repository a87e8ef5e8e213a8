package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The keyboard configuration of ImeSettings (protobuf lite; its field 53 holds the bytes). Its
 * callers read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class KeyboardConfig
    extends GeneratedMessageLite<KeyboardConfig, KeyboardConfig.Builder>
    implements MessageLiteOrBuilder {

  public static final KeyboardConfig DEFAULT_INSTANCE;
  public static volatile Parser<KeyboardConfig> PARSER;

  static {
    KeyboardConfig instance = new KeyboardConfig();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(KeyboardConfig.class, instance);
  }

  private KeyboardConfig() {
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new KeyboardConfig();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        // A proto2 message of no field.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<KeyboardConfig> parser = PARSER;
        if (parser == null) {
          synchronized (KeyboardConfig.class) {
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
      extends GeneratedMessageLite.Builder<KeyboardConfig, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
