/*
 * Protobuf-lite message with two optional strings, location and value, each tracked by a presence
 * bit, plus a Builder that reads through to its in-progress message. The runtime creates it,
 * parses it and looks up its default through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$SoftKeyLabelMetadataOrBuilder;

public final class SoftKeyLabelMetadata extends GeneratedMessageLite<SoftKeyLabelMetadata, SoftKeyLabelMetadata.Builder> implements ImeDefProto$SoftKeyLabelMetadataOrBuilder {
    public static final SoftKeyLabelMetadata DEFAULT_INSTANCE = new SoftKeyLabelMetadata();
    public static volatile Parser<SoftKeyLabelMetadata> PARSER;
    /**
     * Bit 1 marks location as present and bit 2 marks value; for example 1 means only the location
     * is set, while getValue still returns its initial empty string.
     */
    public int bitField0_;
    /**
     * Both strings start empty, so getLocation and getValue return a string rather than null on a
     * fresh message.
     */
    public String location_ = "";
    public String value_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(SoftKeyLabelMetadata.class, DEFAULT_INSTANCE);
    }

    private SoftKeyLabelMetadata() {
    }

    @Override
    public final String getLocation() {
        return this.location_;
    }

    @Override
    public final ByteString getLocationBytes() {
        // Encodes to UTF-8 on every call; a location of "é" gives a two-byte ByteString.
        return ByteString.copyFromUtf8(this.location_);
    }

    @Override
    public final boolean hasLocation() {
        // Tests bit 1 only and ignores whether location_ is empty.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final String getValue() {
        return this.value_;
    }

    @Override
    public final ByteString getValueBytes() {
        return ByteString.copyFromUtf8(this.value_);
    }

    @Override
    public final boolean hasValue() {
        // Tests bit 2 and never looks at value_ itself, so it reports only the bit.
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        // Ordinal 0 always answers 1, marking the message initialized; 1 returns null without
        // storing anything; 2 builds the schema info; 3 and 4 create a message and a Builder; 5
        // gives the default; and 6 the parser.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SoftKeyLabelMetadata();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once into a local, locks only while it is null, and
                // rechecks under the lock so that concurrent first calls share one parser.
                Parser<SoftKeyLabelMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (SoftKeyLabelMetadata.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each getter forwards to the builder's current message, so presence bits and values reflect
     * that message's state at the moment of the call.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SoftKeyLabelMetadata, SoftKeyLabelMetadata.Builder> implements ImeDefProto$SoftKeyLabelMetadataOrBuilder {
        Builder() {
            super(SoftKeyLabelMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasLocation() {
            return this.instance.hasLocation();
        }

        @Override
        public final String getLocation() {
            return this.instance.getLocation();
        }

        @Override
        public final ByteString getLocationBytes() {
            return this.instance.getLocationBytes();
        }

        @Override
        public final boolean hasValue() {
            return this.instance.hasValue();
        }

        @Override
        public final String getValue() {
            return this.instance.getValue();
        }

        @Override
        public final ByteString getValueBytes() {
            return this.instance.getValueBytes();
        }
    }
}
