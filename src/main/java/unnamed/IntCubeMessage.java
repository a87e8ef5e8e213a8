package unnamed;

public final class IntCubeMessage extends
        dmc<IntCubeMessage, dmc.a> implements dnh {
    private IntCubeMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new IntCubeMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((int[][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<IntCubeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (IntCubeMessage.class) {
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

    public static final IntCubeMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new IntCubeMessage();
        dmc.H.put(IntCubeMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<IntCubeMessage> PARSER;

}
