package unnamed;

public final class StringProto
    extends AbstractMessage<
        StringProto, AbstractMessage.Builder> implements MessageLiteOrBuilder {

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0) {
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
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new StringProto();
      }
      case 4: {
        return new Builder((char[]) null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<StringProto> parser = PARSER;
        if (parser == null) {
          synchronized (StringProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceParser<StringProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final StringProto DEFAULT_INSTANCE = new StringProto();

  public static volatile Parser<StringProto> PARSER;

  static {
    defaultInstances.put(StringProto.class, DEFAULT_INSTANCE);
  }

  private StringProto() {
  }
}
