/*
 * Declares a protobuf-lite message without instance fields; the runtime drives it only through
 * dynamicMethod, which picks a reply by request ordinal. The static block creates and registers
 * DEFAULT_INSTANCE before anything else, and builders and the single lazily made parser are seeded
 * from it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class PredictionList extends GeneratedMessageLite<PredictionList, PredictionList.Builder> implements MessageLiteOrBuilder {
    public static final PredictionList DEFAULT_INSTANCE;
    /**
     * Written once under the class lock and read without it; volatile makes that read see the
     * finished parser.
     */
    public static volatile Parser<PredictionList> PARSER;

    static {
        PredictionList instance;
        instance = new PredictionList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(PredictionList.class, instance);
    }

    /**
     * Private, so outside code gets instances through the runtime's requests rather than through
     * new.
     */
    private PredictionList() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Ordinals 0 to 6: is-initialized, store flag, message info, new instance, builder,
        // default, parser.
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(PredictionList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                // A new empty instance, separate from the shared default.
                newMessageInfo = new PredictionList();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = PredictionList.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<PredictionList> parser = PredictionList.PARSER;
                if (parser == null) {
                    // Second check inside the lock: only the first thread through creates the
                    // parser.
                    synchronized (PredictionList.class) {
                        parser = PredictionList.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<PredictionList>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<PredictionList, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
