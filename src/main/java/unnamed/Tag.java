package unnamed;

public final class Tag extends LiteMessage<Tag, LiteMessage.Builder> implements LiteMessageView {

    public static final Tag DEFAULT_INSTANCE;
    public static volatile MessageParser<Tag> PARSER;

    private Tag() {
    }

    @Override
    protected final Object dispatch(LiteMessage.Operation mtd, Object arg0) {
        switch (mtd.ordinal()) {
            case 0: {
                byte isInitialized = 1;
                return isInitialized;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{};
                return new MessageSchema(DEFAULT_INSTANCE, "\u0001\u0000", objects);
            }
            case 3: {
                return new Tag();
            }
            case 4: {
                return new LiteMessage.Builder((char[][][][][][][][][][][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser<Tag> parser = PARSER;
                if (parser == null) {
                    synchronized (Tag.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        DEFAULT_INSTANCE = new Tag();
        LiteMessage.DEFAULT_INSTANCES.put(Tag.class, DEFAULT_INSTANCE);
    }
}
