/*
 * Holds one key's data record as a protocol buffer lite message, made of a key code string, an
 * intention stored as a number and read back as a CompositionAction, and a data string, each with
 * its own presence bit. The outer class keeps the field values and answers the lite runtime's
 * requests for instances, builders and a parser that is made on first request. The nested Builder
 * answers every read by delegating to the message it wraps. A default instance is created and
 * registered with the runtime while the class initializes, before any builder or parser exists.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyDataMetadataOrBuilder;

public final class KeyDataMetadata extends GeneratedMessageLite<KeyDataMetadata, KeyDataMetadata.Builder> implements ImeDefProto$KeyDataMetadataOrBuilder {
    /**
     * Constructed during class initialization, ahead of the static block that registers it; both
     * the builder and the parser are created from this instance.
     */
    public static final KeyDataMetadata defaultInstance = new KeyDataMetadata();
    /**
     * Stays null until the first parser request in dynamicMethod; volatile, so a parser published
     * by one thread is seen fully built by the others.
     */
    public static volatile Parser<KeyDataMetadata> PARSER = null;
    // Presence bits: 1 = key code, 2 = intention, 4 = data.
    public int bitField0$;
    public String keyCode_ = "";
    /**
     * Holds the raw enum number, starting at 1 with its presence bit clear; getIntention converts
     * it, so an unset field still reads back as a constant and never as null.
     */
    public int intention_ = 1;
    public String data_ = "";

    private KeyDataMetadata() {
    }

    @Override
    public final boolean hasKeyCode() {
        return (this.bitField0$ & 1) == 1;
    }

    @Override
    public final String getKeyCode() {
        return this.keyCode_;
    }

    @Override
    public final ByteString getKeyCodeBytes() {
        // Encodes the stored string to UTF-8 on every call, so each call builds a new ByteString;
        // an unset key code yields an empty one.
        return ByteString.copyFromUtf8(this.keyCode_);
    }

    @Override
    public final boolean hasIntention() {
        return (this.bitField0$ & 2) == 2;
    }

    @Override
    public final CompositionAction getIntention() {
        // forNumber returns null for a number with no matching constant; that case falls back to
        // DECODE, so callers never receive null.
        CompositionAction fromNumber = CompositionAction.forNumber(this.intention_);
        return fromNumber == null ? CompositionAction.DECODE : fromNumber;
    }

    @Override
    public final boolean hasData() {
        return (this.bitField0$ & 4) == 4;
    }

    @Override
    public final String getData() {
        return this.data_;
    }

    @Override
    public final ByteString getDataBytes() {
        return ByteString.copyFromUtf8(this.data_);
    }

    // Answers the lite runtime: initialization flag, message info, new instance, builder, default instance, parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Parser<KeyDataMetadata> parser;
        switch (methodToInvoke.ordinal()) {
            // A fixed 1 reports the message as always initialized, so isInitialized checks never
            // fail for this type, and the memo setter below has nothing to store.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", CompositionAction.internalGetValueMap(), ""};
                KeyDataMetadata keyDataMetadata = defaultInstance;
                String str = "";
                return newMessageInfo(keyDataMetadata, str, objArr);
            case 3:
                return new KeyDataMetadata();
            case 4:
                return new Builder();
            case 5:
                return defaultInstance;
            case 6:
                // The volatile field is read once without the lock; only if it is null is it read
                // again under the class lock, so threads that race here all end up with the same
                // single parser.
                Parser<KeyDataMetadata> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (KeyDataMetadata.class) {
                        Parser<KeyDataMetadata> parser3 = PARSER;
                        parser = parser3;
                        if (parser3 == null) {
                            Parser<KeyDataMetadata> newParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                    return parser;
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Static initializers run in source order, so defaultInstance is already assigned when it
        // is registered here for lookup by class.
        GeneratedMessageLite.registerDefaultInstance(KeyDataMetadata.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyDataMetadata, KeyDataMetadata.Builder> implements ImeDefProto$KeyDataMetadataOrBuilder {
        Builder() {
            // The base builder takes its working message from this default instance, and every
            // getter below reads through to that message.
            super(KeyDataMetadata.defaultInstance);
        }

        @Override
        public final boolean hasKeyCode() {
            return instance.hasKeyCode();
        }

        @Override
        public final String getKeyCode() {
            return instance.getKeyCode();
        }

        @Override
        public final ByteString getKeyCodeBytes() {
            return instance.getKeyCodeBytes();
        }

        @Override
        public final boolean hasIntention() {
            return instance.hasIntention();
        }

        @Override
        public final CompositionAction getIntention() {
            return instance.getIntention();
        }

        @Override
        public final boolean hasData() {
            return instance.hasData();
        }

        @Override
        public final String getData() {
            return instance.getData();
        }

        @Override
        public final ByteString getDataBytes() {
            return instance.getDataBytes();
        }
    }
}
