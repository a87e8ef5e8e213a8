package unnamed;

public final class CandidateList2 extends ProtoMessage<CandidateList2, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    public static final CandidateList2 DEFAULT_INSTANCE;
    public static volatile MessageParser<CandidateList2> PARSER;

    static {
        CandidateList2 instance;
        instance = new CandidateList2();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.defaultInstanceMap.put(CandidateList2.class, instance);
    }

    private CandidateList2() {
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
                newMessageInfo = new ProtoMessageInfo(CandidateList2.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new CandidateList2();
                break;
            case 4:
                newMessageInfo = new ProtoMessage.Builder<>((int[][][][][][][][][]) null);
                break;
            case 5:
                newMessageInfo = CandidateList2.DEFAULT_INSTANCE;
                break;
            case 6:
                MessageParser<CandidateList2> parser = CandidateList2.PARSER;
                if (parser == null) {
                    synchronized (CandidateList2.class) {
                        parser = CandidateList2.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser<CandidateList2>(CandidateList2.DEFAULT_INSTANCE);
                            CandidateList2.PARSER = parser;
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
