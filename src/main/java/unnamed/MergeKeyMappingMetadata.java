/*
 * Holds one merge key mapping as a protobuf lite message: two optional strings with presence bits
 * and a map from string keys to SoftKeyDefMetadata. Map lookups reject null keys and hand the map
 * out only as an unmodifiable view. The two lookups differ in how they treat a missing key: one
 * returns a caller default, the other throws IllegalArgumentException. dynamicMethod gives the
 * runtime message info, including the map entry defaults from the nested holder, plus instances,
 * builders and a lazily created parser. The builder repeats each lookup against its working copy's
 * map.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$MergeKeyMappingMetadataOrBuilder;

import java.util.Collections;
import java.util.Map;

public final class MergeKeyMappingMetadata extends GeneratedMessageLite<MergeKeyMappingMetadata, MergeKeyMappingMetadata.MergeKeyMappingMetadataBuilder> implements ImeDefProto$MergeKeyMappingMetadataOrBuilder {
    public static final MergeKeyMappingMetadata DEFAULT_INSTANCE;
    public static volatile Parser<MergeKeyMappingMetadata> PARSER;
    /**
     * Presence bits: 1 for state and 2 for excludeState. The map has no bit; only its size shows
     * whether it holds entries.
     */
    public int bitField_;
    public String excludeState_ = "";
    /**
     * Starts as the shared empty map field and is handed out only through the count, contains and
     * lookup methods or as an unmodifiable view.
     */
    public MapFieldLite<String, SoftKeyDefMetadata> mergeSoftKeyMap_ = MapFieldLite.emptyMapField();
    public String state_ = "";

    private MergeKeyMappingMetadata() {}

    @Override
    public final boolean hasState() {
        int i = this.bitField_;
        return (i & 1) == 1;
    }

    @Override
    public final String getState() {
        return this.state_;
    }

    @Override
    public final ByteString getStateBytes() {
        // Encodes state as UTF-8 into a new ByteString on every call; getExcludeStateBytes works
        // the same way.
        return ByteString.copyFromUtf8(this.state_);
    }

    @Override
    public final boolean hasExcludeState() {
        int i = this.bitField_;
        return (i & 2) == 2;
    }

    @Override
    public final String getExcludeState() {
        return this.excludeState_;
    }

    @Override
    public final ByteString getExcludeStateBytes() {
        return ByteString.copyFromUtf8(this.excludeState_);
    }

    @Override
    public final int getMergeSoftKeyMapCount() {
        return this.mergeSoftKeyMap_.size();
    }

    @Override
    public final boolean containsMergeSoftKeyMap(String key) {
        // Rejects a null key with NullPointerException before the lookup; both lookup methods
        // below make the same check.
        if (key == null) {
            throw new NullPointerException();
        } else {
            return this.mergeSoftKeyMap_.containsKey(key);
        }
    }

    @Override
    @Deprecated
    public final Map<String, SoftKeyDefMetadata> getMergeSoftKeyMap() {
        // Keeps the older accessor name and returns the same unmodifiable view as
        // getMergeSoftKeyMapMap.
        return getMergeSoftKeyMapMap();
    }

    @Override
    public final Map<String, SoftKeyDefMetadata> getMergeSoftKeyMapMap() {
        return Collections.unmodifiableMap(this.mergeSoftKeyMap_);
    }

    @Override
    public final SoftKeyDefMetadata getMergeSoftKeyMapOrDefault(String key, SoftKeyDefMetadata softKeyDefMetadata) {
        if (key == null) {
            throw new NullPointerException();
        } else {
            Map protoMap = this.mergeSoftKeyMap_;
            // containsKey decides the result: a present key returns its stored value, and an
            // absent one returns the caller's default, which may itself be null.
            if (protoMap.containsKey(key)) {
                return (SoftKeyDefMetadata)protoMap.get(key);
            } else {
                return softKeyDefMetadata;
            }
        }
    }

    @Override
    public final SoftKeyDefMetadata getMergeSoftKeyMapOrThrow(String key) {
        SoftKeyDefMetadata softKeyDefMetadata;
        if (key == null) {
            throw new NullPointerException();
        } else {
            Map protoMap = this.mergeSoftKeyMap_;
            if (protoMap.containsKey(key)) {
                softKeyDefMetadata = (SoftKeyDefMetadata)protoMap.get(key);
                return softKeyDefMetadata;
            } else {
                // An absent key throws IllegalArgumentException with no message; for example, any
                // lookup on an empty map throws.
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Object result;
        // Message operations are selected by the ordinal of the requested operation.
        switch (methodToInvoke.ordinal()) {
            case 0:
                result = (byte) 1;
                break;
            case 1:
                result = null;
                break;
            case 2:
                // The map entry default from MergeSoftKeyMapEntryDefaults sits last in the info
                // array. The runtime reads the array by position, so the order must stay.
                Object[] objArr = new Object[]{"", "", "", "", MergeKeyMappingMetadata.MergeSoftKeyMapEntryDefaults.mergeSoftKeyMapEntryDefault};
                result = newMessageInfo(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                result = new MergeKeyMappingMetadata();
                break;
            case 4:
                result = new MergeKeyMappingMetadataBuilder();
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    Class cls = MergeKeyMappingMetadata.class;
                    synchronized (cls) {
                        Parser parser;
                        result = PARSER;
                        if (result == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                            result = PARSER;
                        }
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }

    // Key and value defaults of the merge soft key map entries.
    static final class MergeSoftKeyMapEntryDefaults {
        /**
         * Built in the holder's own static initializer, which the language runs only on first use
         * of the holder; in this file that first use is case 2 building the message info.
         */
        public static final MapEntryLite mergeSoftKeyMapEntryDefault;

        static {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            WireFormat.FieldType fieldType2 = WireFormat.FieldType.MESSAGE;
            SoftKeyDefMetadata softKeyDefMetadata = SoftKeyDefMetadata.DEFAULT_INSTANCE;
            
            // Keys are typed STRING and values MESSAGE, with SoftKeyDefMetadata's default instance
            // as the value default.
            mergeSoftKeyMapEntryDefault = MapEntryLite.newDefaultInstance(fieldType, "", fieldType2, softKeyDefMetadata);
        }
    }

    /**
     * Builder whose reads go through the working copy's unmodifiable map view rather than through
     * the field itself.
     */
    public static final class MergeKeyMappingMetadataBuilder extends GeneratedMessageLite.Builder<MergeKeyMappingMetadata, MergeKeyMappingMetadata.MergeKeyMappingMetadataBuilder> implements ImeDefProto$MergeKeyMappingMetadataOrBuilder {
        MergeKeyMappingMetadataBuilder() {
            super(MergeKeyMappingMetadata.DEFAULT_INSTANCE);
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
        public final boolean hasExcludeState() {
            return instance.hasExcludeState();
        }

        @Override
        public final String getExcludeState() {
            return instance.getExcludeState();
        }

        @Override
        public final ByteString getExcludeStateBytes() {
            return instance.getExcludeStateBytes();
        }

        @Override
        public final int getMergeSoftKeyMapCount() {
            // Counts through the unmodifiable view, which gives the same size as the message's own
            // count.
            return instance.getMergeSoftKeyMapMap().size();
        }

        @Override
        public final boolean containsMergeSoftKeyMap(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getMergeSoftKeyMapMap().containsKey(key);
        }

        @Override
        @Deprecated
        public final Map<String, SoftKeyDefMetadata> getMergeSoftKeyMap() {
            return getMergeSoftKeyMapMap();
        }

        @Override
        public final Map<String, SoftKeyDefMetadata> getMergeSoftKeyMapMap() {
            // Wraps the already unmodifiable view a second time, so the caller still gets a
            // read-only map.
            return Collections.unmodifiableMap(instance.getMergeSoftKeyMapMap());
        }

        @Override
        public final SoftKeyDefMetadata getMergeSoftKeyMapOrDefault(String key, SoftKeyDefMetadata softKeyDefMetadata) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, SoftKeyDefMetadata> mergeSoftKeyMapMap = instance.getMergeSoftKeyMapMap();
            // An absent key returns the caller's default, matching the message's
            // getMergeSoftKeyMapOrDefault.
            return mergeSoftKeyMapMap.containsKey(key) ? mergeSoftKeyMapMap.get(key) : softKeyDefMetadata;
        }

        @Override
        public final SoftKeyDefMetadata getMergeSoftKeyMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, SoftKeyDefMetadata> mergeSoftKeyMapMap = instance.getMergeSoftKeyMapMap();
            if (!mergeSoftKeyMapMap.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return mergeSoftKeyMapMap.get(key);
        }
    }

    static {
        // Creates and registers the default instance once, on class load; builders and the parser
        // start from it.
        MergeKeyMappingMetadata mergeKeyMappingMetadata = new MergeKeyMappingMetadata();
        DEFAULT_INSTANCE = mergeKeyMappingMetadata;
        GeneratedMessageLite.registerDefaultInstance(MergeKeyMappingMetadata.class, mergeKeyMappingMetadata);
    }
}
