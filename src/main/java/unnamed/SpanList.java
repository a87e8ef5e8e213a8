/*
 * Declares a protobuf-lite message with no fields. Its dispatcher gives the runtime the
 * initialized flag, message info, new instances, builders, the registered default and a shared
 * parser. The static block sets and registers DEFAULT_INSTANCE before builders or the parser read
 * it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class SpanList extends GeneratedMessageLite<SpanList, SpanList.Builder> implements MessageLiteOrBuilder {
    public static final SpanList DEFAULT_INSTANCE;
    /**
     * Created on the first parser request and kept; volatile, so reads without the lock see it.
     */
    public static volatile Parser<SpanList> PARSER;

    static {
        SpanList instance;
        instance = new SpanList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SpanList.class, instance);
    }

    private SpanList() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Switch on the MethodToInvoke ordinal; values above 6 throw.
        switch (method.ordinal()) {
            case 0:
                // 1 means initialized; no field can be missing.
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(SpanList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                // A fresh empty instance, not the shared default.
                newMessageInfo = new SpanList();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = SpanList.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<SpanList> parser = SpanList.PARSER;
                if (parser == null) {
                    // The class lock plus a second null check gives one parser even when threads
                    // race.
                    synchronized (SpanList.class) {
                        parser = SpanList.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SpanList>(SpanList.DEFAULT_INSTANCE);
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

    /**
     * Builders start from the shared default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SpanList, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
