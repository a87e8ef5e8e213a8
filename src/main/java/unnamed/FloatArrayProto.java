package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class FloatArrayProto
    extends GeneratedMessageLite<
        FloatArrayProto, FloatArrayProto.Builder> implements MessageLiteOrBuilder {

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    // Dispatches on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 0: {
        byte isInitialized = 1;
        return isInitialized;
      }
      case 1: {
        return null;
      }
      case 2: {
          Object[] objects = new Object[] {
          };
        String info =
            "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new FloatArrayProto();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<FloatArrayProto> parser = PARSER;
        if (parser == null) {
          synchronized (FloatArrayProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<FloatArrayProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final FloatArrayProto DEFAULT_INSTANCE = new FloatArrayProto();

  public static volatile Parser<FloatArrayProto> PARSER;

  static {
    registerDefaultInstance(FloatArrayProto.class, DEFAULT_INSTANCE);
  }

  private FloatArrayProto() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<FloatArrayProto, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
