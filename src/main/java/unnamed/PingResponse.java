package unnamed;

public final class PingResponse extends dmc<PingResponse, dmc.a> implements dnh {

    private PingResponse() {
    }

    @Override
    protected final Object a(dmc.d method, Object arg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objs = new Object[0];
                return new dnq(DEFAULT_INSTANCE, "", objs);
            }
            case 3: {
                return new PingResponse();
            }
            case 4: {
                return new dmc.a<>((int[][][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl parser = PARSER;
                if (parser == null) {
                    synchronized (PingResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new dkx<PingResponse>(DEFAULT_INSTANCE);
                            PARSER = (dnl) parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final PingResponse DEFAULT_INSTANCE;

    public static volatile dnl<PingResponse> PARSER;

    static {
        dmc.H.put(PingResponse.class, DEFAULT_INSTANCE = new PingResponse());
    }
}
