package unnamed;

public final class WordSpanList extends ProtoMessage<WordSpanList, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final WordSpanList DEFAULT_INSTANCE;
    public static volatile MessageParser<WordSpanList> PARSER;

    static {
        WordSpanList instance;
        instance = new WordSpanList();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(WordSpanList.class, instance);
    }

    private WordSpanList() {
    }

    @Override
    protected final Object dynamicMethod(Operation method, Object arg) {
        Object newMessageInfo;
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = (byte) 1;
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = new ProtoMessageInfo(WordSpanList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new WordSpanList();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((char[][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = WordSpanList.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<WordSpanList> parser = WordSpanList.PARSER;
                if (parser == null) {
                    synchronized (WordSpanList.class) {
                        parser = WordSpanList.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<WordSpanList>(DEFAULT_INSTANCE);
                            WordSpanList.PARSER = parser;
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
