package unnamed;

public final class StatusResponse extends dmc<StatusResponse, dmc.a> implements dnh {

    private StatusResponse() {
    }

    @Override
    protected final Object a(dmc.d method, Object arg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = new Object[0];
                return new dnq(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new StatusResponse();
            }
            case 4: {
                return new dmc.a<>((char[][][][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl parser = PARSER;
                if (parser == null) {
                    synchronized (StatusResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new dkx<StatusResponse>(DEFAULT_INSTANCE);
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

    public static final StatusResponse DEFAULT_INSTANCE;

    public static volatile dnl<StatusResponse> PARSER;

    static {
        dmc.H.put(StatusResponse.class, DEFAULT_INSTANCE = new StatusResponse());
    }
}
