package unnamed;

public final class FloatMatrixMessage extends
        dmc<FloatMatrixMessage, dmc.a> implements dnh {
    private FloatMatrixMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new FloatMatrixMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((float[][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<FloatMatrixMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatMatrixMessage.class) {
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

    public static final FloatMatrixMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FloatMatrixMessage();
        dmc.H.put(FloatMatrixMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<FloatMatrixMessage> PARSER;

public static final class CharCubeMessage extends
        dmc<FloatMatrixMessage.CharCubeMessage, dmc.a> implements dnh {
    private CharCubeMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object a(dmc.d method, Object arg0) {
        switch (method.ordinal()) {
            case 3: {
                return new FloatMatrixMessage.CharCubeMessage();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return new dnq(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new dmc.a<>((char[][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl<FloatMatrixMessage.CharCubeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatMatrixMessage.CharCubeMessage.class) {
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

    public static final FloatMatrixMessage.CharCubeMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FloatMatrixMessage.CharCubeMessage();
        dmc.H.put(FloatMatrixMessage.CharCubeMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile dnl<FloatMatrixMessage.CharCubeMessage> PARSER;

}
}
