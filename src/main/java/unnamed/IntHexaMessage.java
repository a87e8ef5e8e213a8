package unnamed;

public final class IntHexaMessage extends
        dmc<IntHexaMessage, dmc.a> implements dnh {
    private IntHexaMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new IntHexaMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((int[][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<IntHexaMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (IntHexaMessage.class) {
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

    public static final IntHexaMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new IntHexaMessage();
        dmc.H.put(IntHexaMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<IntHexaMessage> PARSER;

}
