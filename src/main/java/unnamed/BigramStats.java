package unnamed;

public final class BigramStats extends GeneratedMessageLite<BigramStats, GeneratedMessageLite.Builder> implements MessageLiteOrBuilder {

  private BigramStats() {
  }

  public static final BigramStats DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new BigramStats();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BigramStats();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new GeneratedMessageLite.Builder<>((char[][][][][][][][][][][][][]) null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<BigramStats> parser = PARSER;
        if (parser == null) {
          synchronized (BigramStats.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<BigramStats>(DEFAULT_INSTANCE);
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

  public static volatile Parser<BigramStats> PARSER;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(BigramStats.class, DEFAULT_INSTANCE);
  }

}
