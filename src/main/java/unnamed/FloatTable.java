package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class FloatTable extends GeneratedMessageLite<FloatTable, FloatTable.Builder> implements MessageLiteOrBuilder {

  private FloatTable() {
  }

  public static final FloatTable DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new FloatTable();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FloatTable();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<FloatTable> parser = PARSER;
        if (parser == null) {
          synchronized (FloatTable.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<FloatTable>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info =
            "\u0001\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static volatile Parser<FloatTable> PARSER;

  static {
    GeneratedMessageLite.registerDefaultInstance(FloatTable.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<FloatTable, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
