/*
 * Declares a protobuf-lite message with no instance fields, answering each runtime request in
 * dynamicMethod by its ordinal. The static block creates and registers DEFAULT_INSTANCE, and
 * builders and the single lazily made parser start from it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class WordSpanList extends GeneratedMessageLite<WordSpanList, WordSpanList.Builder> implements MessageLiteOrBuilder {
    public static final WordSpanList DEFAULT_INSTANCE;
    /**
     * Null until case 6 first runs; volatile for the read made without the lock.
     */
    public static volatile Parser<WordSpanList> PARSER;

    static {
        WordSpanList instance;
        instance = new WordSpanList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(WordSpanList.class, instance);
    }

    /**
     * Private: in the code shown, instances are created only by the static block and case 3.
     */
    private WordSpanList() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Ordinals: 0 is-initialized, 1 store flag, 2 message info, 3 new instance, 4 builder, 5
        // default, 6 parser.
        switch (method.ordinal()) {
            case 0:
                // The byte is autoboxed to a Byte holding 1, the same result as Byte.valueOf,
                // meaning initialized.
                newMessageInfo = (byte) 1;
                break;
            case 1:
                // No memoized flag is kept, so storing it returns null.
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(WordSpanList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new WordSpanList();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = WordSpanList.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<WordSpanList> parser = WordSpanList.PARSER;
                if (parser == null) {
                    // The re-check under the lock keeps two threads from both creating a parser.
                    synchronized (WordSpanList.class) {
                        parser = WordSpanList.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<WordSpanList>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<WordSpanList, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
