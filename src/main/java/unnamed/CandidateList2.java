/*
 * Declares a protobuf-lite message with no instance fields; dynamicMethod serves it to the runtime
 * and answers each request by its ordinal. The static block must run first: it creates and
 * registers DEFAULT_INSTANCE, and builders and the lazily built parser both read it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class CandidateList2 extends GeneratedMessageLite<CandidateList2, CandidateList2.Builder> implements MessageLiteOrBuilder {
    public static final CandidateList2 DEFAULT_INSTANCE;
    /**
     * Null until the first parser request; volatile, so a parser stored under the lock is seen by
     * readers that take no lock.
     */
    public static volatile Parser<CandidateList2> PARSER;

    static {
        CandidateList2 instance;
        instance = new CandidateList2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(CandidateList2.class, instance);
    }

    private CandidateList2() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Ordinals follow the runtime's request order: 0 is-initialized, 1 store that flag, 2
        // message info, 3 new instance, 4 builder, 5 default, 6 parser.
        switch (method.ordinal()) {
            case 0:
                // Always 1, meaning initialized, because no field can be missing.
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(CandidateList2.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new CandidateList2();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = CandidateList2.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<CandidateList2> parser = CandidateList2.PARSER;
                if (parser == null) {
                    // Re-checking under the lock keeps racing threads from each creating a parser.
                    synchronized (CandidateList2.class) {
                        parser = CandidateList2.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CandidateList2>(CandidateList2.DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<CandidateList2, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
