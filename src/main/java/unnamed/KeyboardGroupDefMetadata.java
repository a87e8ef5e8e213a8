/*
 * Defines an immutable protobuf lite message for a keyboard group: four optional strings and a map
 * from string keys to KeyboardDefInfoMetadata messages. Each string has a presence bit in
 * bitField0_, which its has method tests. Map lookups reject null keys up front and come in two
 * forms: one returns a caller's default and one throws for a missing key. dynamicMethod supplies
 * the runtime with instances, the Builder, the parser and the schema, whose map entry format comes
 * from MapFieldInfo. The nested Builder forwards every read to its held instance through the
 * unmodifiable map view.
 */
package unnamed;

import com.google.protobuf.WireFormat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyboardGroupDefMetadataOrBuilder;

import java.util.Collections;
import java.util.Map;

/**
 * Extends GeneratedMessageLite, so parsing and serialization come from the runtime, which it
 * drives through dynamicMethod.
 */
public final class KeyboardGroupDefMetadata extends GeneratedMessageLite<KeyboardGroupDefMetadata, KeyboardGroupDefMetadata.Builder> implements ImeDefProto$KeyboardGroupDefMetadataOrBuilder {
    public static final KeyboardGroupDefMetadata DEFAULT_INSTANCE = new KeyboardGroupDefMetadata();
    /**
     * Built lazily under the class lock in dynamicMethod; volatile so other threads see the fully
     * built parser.
     */
    public static volatile Parser<KeyboardGroupDefMetadata> PARSER;
    public String baseVariant_;
    /**
     * Bits 1, 2, 4 and 8 mark variantLabel, layoutSpecificSettings, layoutTheme and baseVariant as
     * set; the map has no bit.
     */
    public int bitField0_;
    /**
     * Starts as the runtime's shared empty map field, so a group with no entries holds no map of
     * its own.
     */
    public MapFieldLite<String, KeyboardDefInfoMetadata> keyboardDefs_ = MapFieldLite.emptyMapField();
    public String layoutSpecificSettings_;
    public String layoutTheme_;
    public String variantLabel_;

    static {
        // Runs after DEFAULT_INSTANCE is initialized above, so a built instance is registered for
        // lookup by class.
        GeneratedMessageLite.registerDefaultInstance(KeyboardGroupDefMetadata.class, DEFAULT_INSTANCE);
    }

    /**
     * Strings start as "" so getters and their UTF-8 Bytes variants work on unset fields; the map
     * keeps its empty initializer.
     */
    private KeyboardGroupDefMetadata() {
        this.variantLabel_ = "";
        this.layoutSpecificSettings_ = "";
        this.layoutTheme_ = "";
        this.baseVariant_ = "";
    }

    @Override
    public final boolean hasVariantLabel() {
        // For example, with bitField0_ = 9 (1 | 8), hasVariantLabel and hasBaseVariant are true
        // and hasLayoutTheme is false.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final String getVariantLabel() {
        return this.variantLabel_;
    }

    @Override
    public final ByteString getVariantLabelBytes() {
        return ByteString.copyFromUtf8(this.variantLabel_);
    }

    @Override
    public final boolean hasLayoutSpecificSettings() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final String getLayoutSpecificSettings() {
        return this.layoutSpecificSettings_;
    }

    @Override
    public final ByteString getLayoutSpecificSettingsBytes() {
        return ByteString.copyFromUtf8(this.layoutSpecificSettings_);
    }

    @Override
    public final boolean hasLayoutTheme() {
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    public final String getLayoutTheme() {
        return this.layoutTheme_;
    }

    @Override
    public final ByteString getLayoutThemeBytes() {
        return ByteString.copyFromUtf8(this.layoutTheme_);
    }

    @Override
    public final int getKeyboardDefsCount() {
        return this.keyboardDefs_.size();
    }

    @Override
    public final boolean containsKeyboardDefs(String key) {
        // Null keys are rejected here with NullPointerException before the map is touched, the
        // same as in both lookup methods below.
        if (key == null) {
            throw new NullPointerException();
        }
        return this.keyboardDefs_.containsKey(key);
    }

    @Override
    @Deprecated
    public final Map<String, KeyboardDefInfoMetadata> getKeyboardDefs() {
        // Kept only as an alias; it returns the same unmodifiable view as getKeyboardDefsMap.
        return getKeyboardDefsMap();
    }

    @Override
    public final Map<String, KeyboardDefInfoMetadata> getKeyboardDefsMap() {
        // A read-only view over the field itself, so callers cannot change the message's map
        // through it.
        return Collections.unmodifiableMap(this.keyboardDefs_);
    }

    @Override
    public final KeyboardDefInfoMetadata getKeyboardDefsOrDefault(String key, KeyboardDefInfoMetadata keyboardDefInfoMetadata) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite mapFieldLite = this.keyboardDefs_;
        // Tests containsKey before get, so the caller's default is returned only for an absent
        // key. For example, looking up a missing key with default d returns d, even when d is
        // null.
        return mapFieldLite.containsKey(key) ? (KeyboardDefInfoMetadata) mapFieldLite.get(key) : keyboardDefInfoMetadata;
    }

    @Override
    public final KeyboardDefInfoMetadata getKeyboardDefsOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite mapFieldLite = this.keyboardDefs_;
        if (mapFieldLite.containsKey(key)) {
            return (KeyboardDefInfoMetadata) mapFieldLite.get(key);
        }
        // Unlike getKeyboardDefsOrDefault, a missing key ends in IllegalArgumentException rather
        // than a fallback value.
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean hasBaseVariant() {
        return (this.bitField0_ & 8) == 8;
    }

    @Override
    public final String getBaseVariant() {
        return this.baseVariant_;
    }

    @Override
    public final ByteString getBaseVariantBytes() {
        return ByteString.copyFromUtf8(this.baseVariant_);
    }

    // Dispatches on the ordinal of the requested GeneratedMessageLite.MethodToInvoke.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        // Case 0 reports the memoized initialization state as always 1, and case 1 stores nothing.
        byte b = (byte) 1;
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf(b);
            case 1:
                return null;
            case 2:
                // MapFieldInfo.descriptor tells the runtime how to read and write each
                // keyboardDefs entry; the runtime consumes these objects in order alongside the
                // info string.
                Object[] objArr = new Object[]{"", "", "", "", "", MapFieldInfo.descriptor, ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyboardGroupDefMetadata();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyboardGroupDefMetadata.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Second check under the lock means at most one parser is ever
                            // assigned to PARSER.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinals beyond 6 are not requests this message serves.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Every read goes through the held instance, so the results track the builder's current state.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<KeyboardGroupDefMetadata, KeyboardGroupDefMetadata.Builder> implements ImeDefProto$KeyboardGroupDefMetadataOrBuilder {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasVariantLabel() {
            return instance.hasVariantLabel();
        }

        @Override
        public final String getVariantLabel() {
            return instance.getVariantLabel();
        }

        @Override
        public final ByteString getVariantLabelBytes() {
            return instance.getVariantLabelBytes();
        }

        @Override
        public final boolean hasLayoutSpecificSettings() {
            return instance.hasLayoutSpecificSettings();
        }

        @Override
        public final String getLayoutSpecificSettings() {
            return instance.getLayoutSpecificSettings();
        }

        @Override
        public final ByteString getLayoutSpecificSettingsBytes() {
            return instance.getLayoutSpecificSettingsBytes();
        }

        @Override
        public final boolean hasLayoutTheme() {
            return instance.hasLayoutTheme();
        }

        @Override
        public final String getLayoutTheme() {
            return instance.getLayoutTheme();
        }

        @Override
        public final ByteString getLayoutThemeBytes() {
            return instance.getLayoutThemeBytes();
        }

        @Override
        public final int getKeyboardDefsCount() {
            // Counts through the map view rather than the field, so it matches whatever map the
            // instance currently holds.
            return instance.getKeyboardDefsMap().size();
        }

        @Override
        public final boolean containsKeyboardDefs(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getKeyboardDefsMap().containsKey(key);
        }

        @Override
        @Deprecated
        public final Map<String, KeyboardDefInfoMetadata> getKeyboardDefs() {
            return getKeyboardDefsMap();
        }

        @Override
        public final Map<String, KeyboardDefInfoMetadata> getKeyboardDefsMap() {
            return Collections.unmodifiableMap(instance.getKeyboardDefsMap());
        }

        @Override
        public final KeyboardDefInfoMetadata getKeyboardDefsOrDefault(String key, KeyboardDefInfoMetadata keyboardDefInfoMetadata) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, KeyboardDefInfoMetadata> keyboardDefsMap = instance.getKeyboardDefsMap();
            // Same containsKey-then-get order as the message method: the default comes back only
            // for an absent key.
            return keyboardDefsMap.containsKey(key) ? keyboardDefsMap.get(key) : keyboardDefInfoMetadata;
        }

        @Override
        public final KeyboardDefInfoMetadata getKeyboardDefsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, KeyboardDefInfoMetadata> keyboardDefsMap = instance.getKeyboardDefsMap();
            // Checks for absence first and throws IllegalArgumentException, so get is reached only
            // for a key that is present.
            if (!keyboardDefsMap.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return keyboardDefsMap.get(key);
        }

        @Override
        public final boolean hasBaseVariant() {
            return instance.hasBaseVariant();
        }

        @Override
        public final String getBaseVariant() {
            return instance.getBaseVariant();
        }

        @Override
        public final ByteString getBaseVariantBytes() {
            return instance.getBaseVariantBytes();
        }
    }

    // Default entry of the keyboardDefs map field.
    static final class MapFieldInfo {
        /**
         * Fixes the entry wire types, a protobuf string key and a nested message value. It also
         * supplies the default key and value that an entry gets when it omits either one on the
         * wire.
         */
        public static final MapEntryLite descriptor = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, KeyboardDefInfoMetadata.defaultInstance);
    }
}
