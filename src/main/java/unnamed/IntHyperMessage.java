package unnamed;

public final class IntHyperMessage extends
        dmc<IntHyperMessage, dmc.a> implements dnh {
    private IntHyperMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new IntHyperMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((int[][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<IntHyperMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (IntHyperMessage.class) {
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

    public static final IntHyperMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new IntHyperMessage();
        dmc.H.put(IntHyperMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<IntHyperMessage> PARSER;

}
