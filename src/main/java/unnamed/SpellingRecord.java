package unnamed;

public final class SpellingRecord extends GeneratedMessageLite<SpellingRecord, GeneratedMessageLite.Builder> implements MessageLiteOrBuilder {

  private SpellingRecord() {
  }

  public static final SpellingRecord DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new SpellingRecord();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SpellingRecord();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new GeneratedMessageLite.Builder<>((float[][][][][][][][][][][][]) null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<SpellingRecord> parser = PARSER;
        if (parser == null) {
          synchronized (SpellingRecord.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<SpellingRecord>(DEFAULT_INSTANCE);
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

  public static volatile Parser<SpellingRecord> PARSER;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(SpellingRecord.class, DEFAULT_INSTANCE);
  }

}
