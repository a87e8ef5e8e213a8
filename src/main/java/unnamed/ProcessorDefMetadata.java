/*
 * Protobuf-lite message holding two optional strings, an id and a class name, plus a Builder that
 * reads through to the message it is building. Presence is tracked in presenceBits, so a field
 * that was never set, which reads as an empty string, can still be told apart by its has method.
 * The protobuf runtime drives creation, parsing and default lookup through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$ProcessorDefMetadataOrBuilder;

public final class ProcessorDefMetadata extends GeneratedMessageLite<ProcessorDefMetadata, ProcessorDefMetadata.Builder> implements ImeDefProto$ProcessorDefMetadataOrBuilder {
    /**
     * Shared default registered with the runtime in the static block; each new Builder is
     * constructed from it.
     */
    public static final ProcessorDefMetadata DEFAULT_INSTANCE = new ProcessorDefMetadata();
    public static volatile Parser<ProcessorDefMetadata> PARSER;
    public String className_ = "";
    /**
     * Bit 1 marks the id as present and bit 2 the class name; for example 3 means both are set,
     * and 2 means only the class name is.
     */
    public int presenceBits;
    public String processorId_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ProcessorDefMetadata.class, DEFAULT_INSTANCE);
    }

    private ProcessorDefMetadata() {
    }

    @Override
    public final String getId() {
        return this.processorId_;
    }

    @Override
    public final ByteString getIdBytes() {
        // Encodes the string as UTF-8 on every call, so each call builds a new ByteString; an id
        // of "é" gives two bytes.
        return ByteString.copyFromUtf8(this.processorId_);
    }

    @Override
    public final boolean hasId() {
        // Tests bit 1 only, regardless of what processorId_ currently holds.
        return (this.presenceBits & 1) == 1;
    }

    @Override
    public final String getClassName() {
        return this.className_;
    }

    @Override
    public final boolean hasClassName() {
        // Tests bit 2; with presenceBits = 1 this is false even though getClassName still returns
        // a string.
        return (this.presenceBits & 2) == 2;
    }

    @Override
    public final ByteString getClassNameBytes() {
        return ByteString.copyFromUtf8(this.className_);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        // Dispatches on the MethodToInvoke position: 0 always answers 1, so the message counts as
        // initialized; 1 returns null without storing anything; 2 builds the schema info; 3 and 4
        // give a fresh message and Builder; 5 the shared default; and 6 the parser.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProcessorDefMetadata();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: PARSER is volatile, the second read inside the
                // lock stops two racing threads from each installing a parser, and the local copy
                // avoids rereading the volatile field.
                Parser<ProcessorDefMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (ProcessorDefMetadata.class) {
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
                // Ordinals beyond 6 are rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each getter forwards to the builder's in-progress message, so presence bits and values
     * reflect that message's current state.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProcessorDefMetadata, ProcessorDefMetadata.Builder> implements ImeDefProto$ProcessorDefMetadataOrBuilder {
        Builder() {
            super(ProcessorDefMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final String getId() {
            return this.instance.getId();
        }

        @Override
        public final ByteString getIdBytes() {
            return this.instance.getIdBytes();
        }

        @Override
        public final boolean hasId() {
            return this.instance.hasId();
        }

        @Override
        public final String getClassName() {
            return this.instance.getClassName();
        }

        @Override
        public final boolean hasClassName() {
            return this.instance.hasClassName();
        }

        @Override
        public final ByteString getClassNameBytes() {
            return this.instance.getClassNameBytes();
        }
    }
}
