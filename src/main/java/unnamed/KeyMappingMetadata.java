/*
 * Maps key names to SoftKeyDefMetadata entries as a protocol buffer lite message, alongside a
 * state string tracked by a presence bit. Each map lookup rejects a null key with
 * NullPointerException before it touches the map. The OrDefault and OrThrow forms differ only in
 * how they handle a missing key. The nested Builder answers every read from its working message's
 * unmodifiable map view, and the static holder supplies the entry prototype that describes map
 * entries to the runtime. A default instance is created and registered during class
 * initialization.
 */
package unnamed;

import com.google.protobuf.WireFormat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyMappingMetadataOrBuilder;

import java.util.Collections;
import java.util.Map;

public final class KeyMappingMetadata extends GeneratedMessageLite<KeyMappingMetadata, KeyMappingMetadata.Builder> implements ImeDefProto$KeyMappingMetadataOrBuilder {
    public static final KeyMappingMetadata defaultInstance = new KeyMappingMetadata();
    public static volatile Parser<KeyMappingMetadata> PARSER = null;
    // Presence bits: 1 = state.
    public int bitField0$;
    /**
     * A map field has no presence bit: an empty map means no keys, and getSoftKeyMapCount then
     * returns 0.
     */
    public MapFieldLite<String, SoftKeyDefMetadata> softKeyMap_ = MapFieldLite.emptyMapField();
    public String state_ = "";

    private KeyMappingMetadata() {
    }

    @Override
    public final boolean hasState() {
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
    public final int getSoftKeyMapCount() {
        return this.softKeyMap_.size();
    }

    @Override
    public final boolean containsSoftKeyMap(String key) {
        // The null check comes first, so a null key fails with NullPointerException instead of
        // reaching the map.
        if (key != null) {
            return this.softKeyMap_.containsKey(key);
        }
        throw new NullPointerException();
    }

    @Override
    @Deprecated
    public final Map<String, SoftKeyDefMetadata> getSoftKeyMap() {
        // Forwards to getSoftKeyMapMap, so both names return an unmodifiable view of the same map.
        return getSoftKeyMapMap();
    }

    @Override
    public final Map<String, SoftKeyDefMetadata> getSoftKeyMapMap() {
        // A read-only view, not a copy: later changes to the stored map show through it, while put
        // or remove on the view throw UnsupportedOperationException.
        return Collections.unmodifiableMap(this.softKeyMap_);
    }

    @Override
    public final SoftKeyDefMetadata getSoftKeyMapOrDefault(String key, SoftKeyDefMetadata softKeyDefMetadata) {
        if (key != null) {
            MapFieldLite<String, SoftKeyDefMetadata> mapFieldLite = this.softKeyMap_;
            // containsKey decides the outcome, not a null result from get, so a missing key
            // returns the caller's default even when that default is null; with only "a" mapped,
            // key "b" returns the supplied default.
            return mapFieldLite.containsKey(key) ? mapFieldLite.get(key) : softKeyDefMetadata;
        }
        throw new NullPointerException();
    }

    @Override
    public final SoftKeyDefMetadata getSoftKeyMapOrThrow(String key) {
        if (key != null) {
            MapFieldLite<String, SoftKeyDefMetadata> mapFieldLite = this.softKeyMap_;
            // A missing key is an error here rather than a fallback: with only "a" mapped, key "a"
            // returns its entry while key "b" throws IllegalArgumentException.
            if (!mapFieldLite.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return mapFieldLite.get(key);
        }
        throw new NullPointerException();
    }

    // Answers the lite runtime: initialization flag, message info, new instance, builder, default instance, parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Parser<KeyMappingMetadata> parser;
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Reading SoftKeyMapEntryHolder here starts that class's initialization if nothing
                // has done so earlier, so the entry prototype is not built while this class loads.
                Object[] objArr = {"", "", "", SoftKeyMapEntryHolder.defaultEntry};
                KeyMappingMetadata keyMappingMetadata = defaultInstance;
                String str = "";
                return newMessageInfo(keyMappingMetadata, str, objArr);
            case 3:
                return new KeyMappingMetadata();
            case 4:
                return new Builder();
            case 5:
                return defaultInstance;
            case 6:
                // PARSER is read once outside the lock and again inside it, so only the first
                // thread to find it null stores a new parser, and every caller returns that same
                // object.
                Parser<KeyMappingMetadata> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (KeyMappingMetadata.class) {
                        Parser<KeyMappingMetadata> parser3 = PARSER;
                        parser = parser3;
                        if (parser3 == null) {
                            Parser<KeyMappingMetadata> newParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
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
        // defaultInstance is already assigned at this point because static initializers execute in
        // source order; registering it lets the runtime look it up by class.
        GeneratedMessageLite.registerDefaultInstance(KeyMappingMetadata.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyMappingMetadata, KeyMappingMetadata.Builder> implements ImeDefProto$KeyMappingMetadataOrBuilder {
        Builder() {
            // The working message begins as the default instance, and each map and state read
            // below goes through it.
            super(KeyMappingMetadata.defaultInstance);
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
        public final int getSoftKeyMapCount() {
            // Counts through the unmodifiable view, which reports the same size as the working
            // message's map.
            return instance.getSoftKeyMapMap().size();
        }

        @Override
        public final boolean containsSoftKeyMap(String key) {
            if (key != null) {
                // Rejects a null key before any lookup, the same as the message's own
                // containsSoftKeyMap.
                return instance.getSoftKeyMapMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override
        @Deprecated
        public final Map<String, SoftKeyDefMetadata> getSoftKeyMap() {
            return getSoftKeyMapMap();
        }

        @Override
        public final Map<String, SoftKeyDefMetadata> getSoftKeyMapMap() {
            // instance.getSoftKeyMapMap already returns an unmodifiable view; wrapping it again
            // still yields a read-only view of the working message's map.
            return Collections.unmodifiableMap(instance.getSoftKeyMapMap());
        }

        @Override
        public final SoftKeyDefMetadata getSoftKeyMapOrDefault(String key, SoftKeyDefMetadata softKeyDefMetadata) {
            if (key != null) {
                Map<String, SoftKeyDefMetadata> softKeyMapMap = instance.getSoftKeyMapMap();
                // Mirrors the message version: a key missing from the map returns the supplied
                // default, which may itself be null.
                return softKeyMapMap.containsKey(key) ? softKeyMapMap.get(key) : softKeyDefMetadata;
            }
            throw new NullPointerException();
        }

        @Override
        public final SoftKeyDefMetadata getSoftKeyMapOrThrow(String key) {
            if (key != null) {
                Map<String, SoftKeyDefMetadata> softKeyMapMap = instance.getSoftKeyMapMap();
                // A key missing from the map throws IllegalArgumentException, so only keys that
                // are present reach get.
                if (!softKeyMapMap.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return softKeyMapMap.get(key);
            }
            throw new NullPointerException();
        }
    }

    /**
     * Keeps the map-entry prototype in its own class so that it is built on first use. The key
     * type is STRING with an empty default, and the value type is a message defaulting to
     * SoftKeyDefMetadata.DEFAULT_INSTANCE.
     */
    static final class SoftKeyMapEntryHolder {
        public static final MapEntryLite<String, SoftKeyDefMetadata> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, SoftKeyDefMetadata.DEFAULT_INSTANCE);
    }
}
