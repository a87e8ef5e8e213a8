/*
 * Declares a protobuf-lite message with two strings, two ints and a long, plus the standard
 * default instance, ordinal dispatcher and lazy parser. The fields are public and mutable and the
 * constructor is package-visible, so code in this package can build and fill instances directly.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class ComposingState extends GeneratedMessageLite<ComposingState, ComposingState.Builder> implements MessageLiteOrBuilder {
    public static final ComposingState DEFAULT_INSTANCE;
    public static volatile Parser<ComposingState> PARSER;
    /**
     * Strings start empty, not null.
     */
    public String text = "";
    public String prefix = "";
    /**
     * count, state and timestamp start at zero.
     */
    public int count;
    public int state;
    public long timestamp;

    static {
        ComposingState instance;
        instance = new ComposingState();
        // Returned for every default request, so its fields should keep their initial values.
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ComposingState.class, instance);
    }

    ComposingState() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Any ordinal above 6 throws.
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                // Five object entries, the same count as the instance fields above.
                newMessageInfo = newMessageInfo(ComposingState.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
                break;
            case 3:
                // A fresh instance with default field values, not a copy of the default.
                newMessageInfo = new ComposingState();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = ComposingState.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<ComposingState> parser = ComposingState.PARSER;
                if (parser == null) {
                    // The re-check under the lock lets only one racing thread create the parser.
                    synchronized (ComposingState.class) {
                        parser = ComposingState.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ComposingState>(ComposingState.DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<ComposingState, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
