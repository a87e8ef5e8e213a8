package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The gesture configuration of ImeSettings (protobuf lite; its field 55 holds the bytes). Its
 * callers read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class GestureConfig
    extends GeneratedMessageLite<GestureConfig, GestureConfig.Builder>
    implements MessageLiteOrBuilder {

  public static final GestureConfig DEFAULT_INSTANCE;
  public static volatile Parser<GestureConfig> PARSER;

  static {
    GestureConfig instance = new GestureConfig();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(GestureConfig.class, instance);
  }

  private GestureConfig() {
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GestureConfig();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        // A proto2 message of no field.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<GestureConfig> parser = PARSER;
        if (parser == null) {
          synchronized (GestureConfig.class) {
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
      extends GeneratedMessageLite.Builder<GestureConfig, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
