package unnamed;

public final class PredictionList extends ProtoMessage<PredictionList, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final PredictionList DEFAULT_INSTANCE;
    public static volatile MessageParser<PredictionList> PARSER;

    static {
        PredictionList instance;
        instance = new PredictionList();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(PredictionList.class, instance);
    }

    private PredictionList() {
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
                newMessageInfo = new ProtoMessageInfo(PredictionList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new PredictionList();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((int[][][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = PredictionList.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<PredictionList> parser = PredictionList.PARSER;
                if (parser == null) {
                    synchronized (PredictionList.class) {
                        parser = PredictionList.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<PredictionList>(DEFAULT_INSTANCE);
                            PredictionList.PARSER = parser;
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
