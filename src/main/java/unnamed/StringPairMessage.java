package unnamed;

public final class StringPairMessage extends ProtoMessage<StringPairMessage, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final StringPairMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<StringPairMessage> PARSER;
    public ProtoList<String> first = (ProtoList<String>) (ProtoList) EmptyContainers.EMPTY_LIST;
    public ProtoList<String> second = (ProtoList<String>) (ProtoList) EmptyContainers.EMPTY_LIST;

    static {
        StringPairMessage instance;
        instance = new StringPairMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(StringPairMessage.class, instance);
    }

    private StringPairMessage() {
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
                newMessageInfo = new ProtoMessageInfo(StringPairMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
                break;
            case 3:
                newMessageInfo = new StringPairMessage();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((char[][][][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = StringPairMessage.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<StringPairMessage> parser = StringPairMessage.PARSER;
                if (parser == null) {
                    synchronized (StringPairMessage.class) {
                        parser = StringPairMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<StringPairMessage>(DEFAULT_INSTANCE);
                            StringPairMessage.PARSER = parser;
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
