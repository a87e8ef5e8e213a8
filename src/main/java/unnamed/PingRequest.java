package unnamed;

public final class PingRequest extends dmc<PingRequest, dmc.a> implements dnh {

    private PingRequest() {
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
                return new PingRequest();
            }
            case 4: {
                return new dmc.a<>((char[][][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl parser = PARSER;
                if (parser == null) {
                    synchronized (PingRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new dkx<PingRequest>(DEFAULT_INSTANCE);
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

    public static final PingRequest DEFAULT_INSTANCE;

    public static volatile dnl<PingRequest> PARSER;

    static {
        dmc.H.put(PingRequest.class, DEFAULT_INSTANCE = new PingRequest());
    }
}
