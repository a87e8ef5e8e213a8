package unnamed;

public final class CharPentaMessage extends
        dmc<CharPentaMessage, dmc.a> implements dnh {
    private CharPentaMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new CharPentaMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((char[][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<CharPentaMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (CharPentaMessage.class) {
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

    public static final CharPentaMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CharPentaMessage();
        dmc.H.put(CharPentaMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<CharPentaMessage> PARSER;

}
