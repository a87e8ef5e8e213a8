package unnamed;

public final class ComposingState extends ProtoMessage<ComposingState, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final ComposingState DEFAULT_INSTANCE;
    public static volatile MessageParser<ComposingState> PARSER;
    public String text = "";
    public String prefix = "";
    public int count;
    public int state;
    public long timestamp;

    static {
        ComposingState instance;
        instance = new ComposingState();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(ComposingState.class, instance);
    }

    private ComposingState() {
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
                newMessageInfo = new ProtoMessageInfo(ComposingState.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
                break;
            case 3:
                newMessageInfo = new ComposingState();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((float[][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = ComposingState.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<ComposingState> parser = ComposingState.PARSER;
                if (parser == null) {
                    synchronized (ComposingState.class) {
                        parser = ComposingState.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<ComposingState>(ComposingState.DEFAULT_INSTANCE);
                            ComposingState.PARSER = parser;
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
