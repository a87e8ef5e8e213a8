package unnamed;

public final class CharHyperMessage extends
        dmc<CharHyperMessage, dmc.a> implements dnh {
    private CharHyperMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new CharHyperMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((char[][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<CharHyperMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (CharHyperMessage.class) {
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

    public static final CharHyperMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CharHyperMessage();
        dmc.H.put(CharHyperMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<CharHyperMessage> PARSER;

}
