package unnamed;

public final class ScoreSample extends GeneratedMessageLite<ScoreSample, GeneratedMessageLite.Builder> implements MessageLiteOrBuilder {

  private ScoreSample() {
  }

  public static final ScoreSample DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ScoreSample();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ScoreSample();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new GeneratedMessageLite.Builder<>((char[][][][][][][][][][][][]) null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ScoreSample> parser = PARSER;
        if (parser == null) {
          synchronized (ScoreSample.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<ScoreSample>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "", ""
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

  public static volatile Parser<ScoreSample> PARSER;
  public float score;
  public int sampleCount;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(ScoreSample.class, DEFAULT_INSTANCE);
  }

}
