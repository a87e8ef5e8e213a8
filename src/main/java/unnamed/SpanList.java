package unnamed;

public final class SpanList extends ProtoMessage<SpanList, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final SpanList DEFAULT_INSTANCE;
    public static volatile MessageParser<SpanList> PARSER;

    static {
        SpanList instance;
        instance = new SpanList();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(SpanList.class, instance);
    }

    private SpanList() {
    }

    @Override
    protected final Object dynamicMethod(Operation method, Object arg) {
        Object newMessageInfo;
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = new ProtoMessageInfo(SpanList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new SpanList();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((float[][][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = SpanList.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<SpanList> parser = SpanList.PARSER;
                if (parser == null) {
                    synchronized (SpanList.class) {
                        parser = SpanList.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<SpanList>(SpanList.DEFAULT_INSTANCE);
                            SpanList.PARSER = parser;
                        }
                    }
                }
                newMessageInfo = parser;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return newMessageInfo;
    }
}
