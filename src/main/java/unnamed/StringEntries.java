package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class StringEntries extends GeneratedMessageLite<StringEntries, StringEntries.Builder> implements MessageLiteOrBuilder {

  private StringEntries() {
  }

  public static final StringEntries DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new StringEntries();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StringEntries();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<StringEntries> parser = PARSER;
        if (parser == null) {
          synchronized (StringEntries.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StringEntries>(DEFAULT_INSTANCE);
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

  public static volatile Parser<StringEntries> PARSER;

  static {
    GeneratedMessageLite.registerDefaultInstance(StringEntries.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<StringEntries, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
