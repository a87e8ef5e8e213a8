package unnamed;

public final class FloatCubeMessage extends
        dmc<FloatCubeMessage, dmc.a> implements dnh {
    private FloatCubeMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new FloatCubeMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((float[][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<FloatCubeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatCubeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new dkx<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final FloatCubeMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FloatCubeMessage();
        dmc.H.put(FloatCubeMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<FloatCubeMessage> PARSER;

}
