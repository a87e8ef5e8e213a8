package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class IntProto
    extends GeneratedMessageLite<
        IntProto, IntProto.Builder> implements MessageLiteOrBuilder {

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
        return new IntProto();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<IntProto> parser = PARSER;
        if (parser == null) {
          synchronized (IntProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<IntProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final IntProto DEFAULT_INSTANCE = new IntProto();

  public static volatile Parser<IntProto> PARSER;

  static {
    registerDefaultInstance(IntProto.class, DEFAULT_INSTANCE);
  }

  private IntProto() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<IntProto, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
