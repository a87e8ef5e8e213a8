/*
 * Declares a protobuf-lite message holding two repeated string lists, both starting as the
 * runtime's empty list. It has the standard registered default instance, ordinal dispatcher and
 * lazily built parser. The lists are public fields, so callers read them directly.
 */
package unnamed;

import com.google.protobuf.Internal;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class StringPairMessage extends GeneratedMessageLite<StringPairMessage, StringPairMessage.Builder> implements MessageLiteOrBuilder {
    public static final StringPairMessage DEFAULT_INSTANCE;
    public static volatile Parser<StringPairMessage> PARSER;
    /**
     * emptyProtobufList returns a shared immutable empty list, so adding elements needs a mutable
     * copy assigned first.
     */
    public Internal.ProtobufList<String> first = emptyProtobufList();
    public Internal.ProtobufList<String> second = emptyProtobufList();

    static {
        StringPairMessage instance;
        instance = new StringPairMessage();
        // Its lists stay the shared empty ones, and it is returned for every default request.
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(StringPairMessage.class, instance);
    }

    private StringPairMessage() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Ordinals 0 to 6 are the runtime's requests; any other ordinal throws.
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                // Two object entries, the same count as the list fields above.
                newMessageInfo = newMessageInfo(StringPairMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
                break;
            case 3:
                // A new instance runs its own field initializers, so it also starts with the
                // shared empty lists.
                newMessageInfo = new StringPairMessage();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = StringPairMessage.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<StringPairMessage> parser = StringPairMessage.PARSER;
                if (parser == null) {
                    // Second check under the lock: one parser even if threads race here.
                    synchronized (StringPairMessage.class) {
                        parser = StringPairMessage.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StringPairMessage>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<StringPairMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
