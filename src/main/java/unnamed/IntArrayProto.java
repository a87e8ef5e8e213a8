package unnamed;

public final class IntArrayProto
    extends AbstractMessage<
        IntArrayProto, AbstractMessage.Builder> implements MessageLiteOrBuilder {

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
        return new IntArrayProto();
      }
      case 4: {
        return new Builder((int[]) null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<IntArrayProto> parser = PARSER;
        if (parser == null) {
          synchronized (IntArrayProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceParser<IntArrayProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final IntArrayProto DEFAULT_INSTANCE = new IntArrayProto();

  public static volatile Parser<IntArrayProto> PARSER;

  static {
    defaultInstances.put(IntArrayProto.class, DEFAULT_INSTANCE);
  }

  private IntArrayProto() {
  }
}
