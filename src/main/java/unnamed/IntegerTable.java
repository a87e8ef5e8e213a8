package unnamed;

public final class IntegerTable extends GeneratedMessageLite<IntegerTable, GeneratedMessageLite.Builder> implements MessageLiteOrBuilder {

  private IntegerTable() {
  }

  public static final IntegerTable DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new IntegerTable();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new IntegerTable();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new GeneratedMessageLite.Builder<>((int[][][][][][][][][][][][][][]) null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<IntegerTable> parser = PARSER;
        if (parser == null) {
          synchronized (IntegerTable.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<IntegerTable>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info =
            "";
          return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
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

  public static volatile Parser<IntegerTable> PARSER;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(IntegerTable.class, DEFAULT_INSTANCE);
  }

}
