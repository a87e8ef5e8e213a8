package unnamed;

public final class NgramWeights extends GeneratedMessageLite<NgramWeights, GeneratedMessageLite.Builder> implements MessageLiteOrBuilder {

  private NgramWeights() {
  }

  public static final NgramWeights DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new NgramWeights();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NgramWeights();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new GeneratedMessageLite.Builder<>((float[][][][][][][][][][][][][]) null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<NgramWeights> parser = PARSER;
        if (parser == null) {
          synchronized (NgramWeights.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<NgramWeights>(DEFAULT_INSTANCE);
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

  public static volatile Parser<NgramWeights> PARSER;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(NgramWeights.class, DEFAULT_INSTANCE);
  }

}
