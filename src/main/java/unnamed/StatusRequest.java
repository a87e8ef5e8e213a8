package unnamed;

public final class StatusRequest extends dmc<StatusRequest, dmc.a> implements dnh {

    private StatusRequest() {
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
                return new StatusRequest();
            }
            case 4: {
                return new dmc.a<>((float[][][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl parser = PARSER;
                if (parser == null) {
                    synchronized (StatusRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new dkx<StatusRequest>(DEFAULT_INSTANCE);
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

    public static final StatusRequest DEFAULT_INSTANCE;

    public static volatile dnl<StatusRequest> PARSER;

    static {
        dmc.H.put(StatusRequest.class, DEFAULT_INSTANCE = new StatusRequest());
    }
}
