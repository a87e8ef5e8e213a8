package unnamed;

public final class FloatProto
    extends AbstractMessage<
        FloatProto, AbstractMessage.Builder> implements MessageLiteOrBuilder {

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
        return new FloatProto();
      }
      case 4: {
        return new Builder(0.0F);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<FloatProto> parser = PARSER;
        if (parser == null) {
          synchronized (FloatProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceParser<FloatProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final FloatProto DEFAULT_INSTANCE = new FloatProto();

  public static volatile Parser<FloatProto> PARSER;

  static {
    defaultInstances.put(FloatProto.class, DEFAULT_INSTANCE);
  }

  private FloatProto() {
  }
}
