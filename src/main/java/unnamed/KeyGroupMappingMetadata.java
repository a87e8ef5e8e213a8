/*
 * Describes a group of soft keys as a protocol buffer lite message: a state string and a group
 * view id, each tracked by a presence bit, plus an ordered, repeated list of SoftKeyDefMetadata
 * entries. The outer class holds the values and answers the lite runtime's requests for instances,
 * builders and a parser that is created on first request. The nested Builder answers every read by
 * delegating to the message it wraps, wrapping the key list as unmodifiable on the way out. The
 * default instance is created and registered with the runtime during class initialization.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyGroupMappingMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class KeyGroupMappingMetadata extends GeneratedMessageLite<KeyGroupMappingMetadata, KeyGroupMappingMetadata.Builder> implements ImeDefProto$KeyGroupMappingMetadataOrBuilder {
    public static final KeyGroupMappingMetadata defaultInstance = new KeyGroupMappingMetadata();
    public static volatile Parser<KeyGroupMappingMetadata> PARSER = null;
    // Presence bits: 1 = state, 2 = group view id.
    public int bitField0$;
    public String state_ = "";
    public String groupViewId_ = "";
    /**
     * A repeated field has no presence bit: an empty list stands for no keys, and getSoftKeysCount
     * then returns 0.
     */
    public Internal.ProtobufList<SoftKeyDefMetadata> softKeys_ = emptyProtobufList();

    private KeyGroupMappingMetadata() {
    }

    @Override
    public final boolean hasState() {
        // A clear bit means the state was never set, even though getState still returns the empty
        // default. Test this bit, not an empty result, to tell unset apart from a value that was
        // set.
        return (this.bitField0$ & 1) == 1;
    }

    @Override
    public final String getState() {
        return this.state_;
    }

    @Override
    public final ByteString getStateBytes() {
        return ByteString.copyFromUtf8(this.state_);
    }

    @Override
    public final boolean hasGroupViewId() {
        return (this.bitField0$ & 2) == 2;
    }

    @Override
    public final String getGroupViewId() {
        return this.groupViewId_;
    }

    @Override
    public final ByteString getGroupViewIdBytes() {
        return ByteString.copyFromUtf8(this.groupViewId_);
    }

    @Override
    public final List<SoftKeyDefMetadata> getSoftKeysList() {
        // Returns the stored list itself, not a copy or a wrapper; the builder's version wraps it
        // as unmodifiable.
        return this.softKeys_;
    }

    @Override
    public final int getSoftKeysCount() {
        return this.softKeys_.size();
    }

    @Override
    public final SoftKeyDefMetadata getSoftKeys(int i) {
        // Indexes the list directly, so an index outside 0 to count minus 1 throws from the list's
        // get; for example, index 2 fails on a two-key group.
        return this.softKeys_.get(i);
    }

    // Answers the lite runtime: initialization flag, message info, new instance, builder, default instance, parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Parser<KeyGroupMappingMetadata> parser;
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The element class lets the runtime create SoftKeyDefMetadata objects for the
                // repeated field while it parses.
                Object[] objArr = {"", "", "", "", SoftKeyDefMetadata.class};
                KeyGroupMappingMetadata keyGroupMappingMetadata = defaultInstance;
                String str = "";
                return newMessageInfo(keyGroupMappingMetadata, str, objArr);
            case 3:
                return new KeyGroupMappingMetadata();
            case 4:
                return new Builder();
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked creation: the lock is taken only while PARSER is still null, and
                // the second read inside it stops a thread that waited on the lock from replacing
                // a parser another thread already stored.
                Parser<KeyGroupMappingMetadata> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (KeyGroupMappingMetadata.class) {
                        Parser<KeyGroupMappingMetadata> parser3 = PARSER;
                        parser = parser3;
                        if (parser3 == null) {
                            Parser<KeyGroupMappingMetadata> newParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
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
        // Runs after defaultInstance is assigned, because static initializers execute in source
        // order; the runtime can then find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(KeyGroupMappingMetadata.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyGroupMappingMetadata, KeyGroupMappingMetadata.Builder> implements ImeDefProto$KeyGroupMappingMetadataOrBuilder {
        Builder() {
            // The working message starts from the default instance, and all reads below go through
            // it.
            super(KeyGroupMappingMetadata.defaultInstance);
        }

        @Override
        public final boolean hasState() {
            return instance.hasState();
        }

        @Override
        public final String getState() {
            return instance.getState();
        }

        @Override
        public final ByteString getStateBytes() {
            return instance.getStateBytes();
        }

        @Override
        public final boolean hasGroupViewId() {
            return instance.hasGroupViewId();
        }

        @Override
        public final String getGroupViewId() {
            return instance.getGroupViewId();
        }

        @Override
        public final ByteString getGroupViewIdBytes() {
            return instance.getGroupViewIdBytes();
        }

        @Override
        public final List<SoftKeyDefMetadata> getSoftKeysList() {
            // Collections.unmodifiableList returns a read-only view, so a caller cannot change the
            // working message's list through it, while later changes to that list still show
            // through.
            return Collections.unmodifiableList(instance.getSoftKeysList());
        }

        @Override
        public final int getSoftKeysCount() {
            return instance.getSoftKeysCount();
        }

        @Override
        public final SoftKeyDefMetadata getSoftKeys(int i) {
            // Same bounds as the message getter: an index outside 0 to count minus 1 throws.
            return instance.getSoftKeys(i);
        }
    }
}
