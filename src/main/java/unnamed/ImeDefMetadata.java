/*
 * Holds a protobuf-lite message that describes an input method definition: string and boolean
 * fields, one enum field, two string-keyed maps of KeyboardGroupDefMetadata and two repeated
 * message lists. Each optional scalar field records whether it was set in one bit of presenceBits.
 * Its has-method masks that bit, while its getter returns the stored value, which is the
 * constructor default when the field is unset. The nested Builder wraps a message instance and
 * forwards every read to it, adding unmodifiable views over the collections. The protobuf runtime
 * calls dynamicMethod to get the schema, new instances and builders, the default instance and the
 * shared parser.
 */
package unnamed;

import com.google.protobuf.WireFormat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$ImeDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImeDefMetadata extends GeneratedMessageLite<ImeDefMetadata, ImeDefMetadata.Builder> implements ImeDefProto$ImeDefMetadataOrBuilder {
    /**
     * Shared empty message, created in the static initializer at the end of the class. The Builder
     * constructor and the parser both start from it, so it must exist before either is used.
     */
    public static final ImeDefMetadata DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod. It is volatile so that a parser published by one thread is
     * seen fully built by threads that skip the lock.
     */
    public static volatile Parser<ImeDefMetadata> PARSER;
    public boolean alwaysShowSuggestions_;
    public boolean announceAutoSelectedCandidate_;
    public boolean asciiCapable_;
    public boolean autoCapital_;
    /**
     * Each string field starts as an empty string in the constructor and has its own presence bit.
     */
    public String baseImeDef_;
    public String candidateSelectionKeysEnableState_;
    public String candidateSelectionKeys_;
    public String className_;
    public boolean displayAppCompletions_;
    /**
     * Repeated field with no presence bit; read its size through getExtraValuesCount and its
     * elements by index.
     */
    public Internal.ProtobufList<ExtraValueDefMetadata> extraValues_;
    public boolean inlineComposing_;
    public String indicateLabel_;
    public String indicatorIcon_;
    /**
     * Has no presence bit; emptiness is judged by getKeyboardGroupDefsWithNumberRowCount.
     */
    public MapFieldLite<String, KeyboardGroupDefMetadata> keyboardGroupDefsWithNumberRow_;
    /**
     * Starts as the runtime's shared empty map field. The code here reads it only through
     * unmodifiable views and null-checked key lookups.
     */
    public MapFieldLite<String, KeyboardGroupDefMetadata> keyboardGroupDefs_;
    public String keyEventInterpreter_;
    public String label_;
    public String languageSpecificSettings_;
    public String languageTag_;
    public String language_;
    public String stringId_;
    /**
     * Stored as the raw enum number rather than the enum constant; getPrimeKeyboardType maps it
     * back and falls back when the number is unknown.
     */
    public int primeKeyboardType_;
    public boolean useAsciiPasswordKeyboard_;
    public boolean supportsOneHandedMode_;
    public String statusIcon_;
    public Internal.ProtobufList<ProcessorDefMetadata> processors_;
    /**
     * One bit per optional scalar field, from 1 for baseImeDef up to 4194304 (1 << 22) for
     * useAsciiPasswordKeyboard, so 23 bits are in use. Maps and lists have no bit here.
     */
    public int presenceBits;
    public String unacceptableMetaKeys_;

    /**
     * Reads go to instance, the message under construction held by GeneratedMessageLite.Builder.
     * No setters are declared in this class, so every method shown here only reads.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ImeDefMetadata, ImeDefMetadata.Builder> implements ImeDefProto$ImeDefMetadataOrBuilder {

        Builder() {
            // Seeds the builder from DEFAULT_INSTANCE, so the class's static initializer must
            // already have run.
            super(ImeDefMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final String getBaseImeDef() {
            // Like every getter here, this answers from the wrapped message's current state.
            return instance.getBaseImeDef();
        }

        @Override
        public final boolean containsKeyboardGroupDefsWithNumberRow(String key) {
            // Null keys are rejected before the map is touched, matching the message's own map
            // accessors.
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getKeyboardGroupDefsWithNumberRowMap().containsKey(key);
        }

        @Override
        public final String getStringId() {
            return instance.getStringId();
        }

        @Override
        public final PrimeKeyboardType getPrimeKeyboardType() {
            // Forwards to the message, so the same PRIME_KEYBOARD_SOFT fallback for unknown
            // numbers applies here.
            return instance.getPrimeKeyboardType();
        }

        @Override
        public final String getUnacceptableMetaKeys() {
            return instance.getUnacceptableMetaKeys();
        }

        @Override
        public final String getIndicateLabel() {
            return instance.getIndicateLabel();
        }

        @Override
        public final ByteString getIndicateLabelBytes() {
            return instance.getIndicateLabelBytes();
        }

        @Override
        public final boolean hasAlwaysShowSuggestions() {
            // Has-methods on the builder test the same presenceBits of the wrapped message.
            return instance.hasAlwaysShowSuggestions();
        }

        @Override
        public final KeyboardGroupDefMetadata getKeyboardGroupDefsOrDefault(String key, KeyboardGroupDefMetadata defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            // The instance returns an unmodifiable view. A key that is present returns its value;
            // otherwise the caller's defaultValue comes back unchanged, even if it is null.
            Map<String, KeyboardGroupDefMetadata> map = instance.getKeyboardGroupDefsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public final boolean hasLanguage() {
            return instance.hasLanguage();
        }

        @Override
        public final boolean getAutoCapital() {
            return instance.getAutoCapital();
        }

        @Override
        public final boolean hasUseAsciiPasswordKeyboard() {
            return instance.hasUseAsciiPasswordKeyboard();
        }

        @Override
        public final boolean getAsciiCapable() {
            return instance.getAsciiCapable();
        }

        @Override
        public final boolean getAlwaysShowSuggestions() {
            return instance.getAlwaysShowSuggestions();
        }

        @Override
        public final int getKeyboardGroupDefsWithNumberRowCount() {
            return instance.getKeyboardGroupDefsWithNumberRowMap().size();
        }

        @Override
        public final ExtraValueDefMetadata getExtraValues(int index) {
            // Indexes are not checked here. An index outside 0 to getExtraValuesCount() - 1 throws
            // from the list's own get.
            return instance.getExtraValues(index);
        }

        @Override
        public final String getLanguageTag() {
            return instance.getLanguageTag();
        }

        @Override
        public final boolean hasDisplayAppCompletions() {
            return instance.hasDisplayAppCompletions();
        }

        @Override
        public final boolean hasLanguageSpecificSettings() {
            return instance.hasLanguageSpecificSettings();
        }

        @Override
        public final boolean getDisplayAppCompletions() {
            return instance.getDisplayAppCompletions();
        }

        @Override
        @Deprecated
        public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefs() {
            // Deprecated alias that returns the same unmodifiable view as getKeyboardGroupDefsMap.
            return getKeyboardGroupDefsMap();
        }

        @Override
        public final String getStatusIcon() {
            return instance.getStatusIcon();
        }

        @Override
        public final ByteString getStatusIconBytes() {
            return instance.getStatusIconBytes();
        }

        @Override
        public final boolean containsKeyboardGroupDefs(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getKeyboardGroupDefsMap().containsKey(key);
        }

        @Override
        public final boolean getUseAsciiPasswordKeyboard() {
            return instance.getUseAsciiPasswordKeyboard();
        }

        @Override
        public final boolean hasKeyEventInterpreter() {
            return instance.hasKeyEventInterpreter();
        }

        @Override
        public final ProcessorDefMetadata getProcessors(int index) {
            return instance.getProcessors(index);
        }

        @Override
        public final String getClassName() {
            return instance.getClassName();
        }

        @Override
        public final boolean hasAsciiCapable() {
            return instance.hasAsciiCapable();
        }

        @Override
        public final String getLabel() {
            return instance.getLabel();
        }

        @Override
        public final boolean hasCandidateSelectionKeysEnableState() {
            return instance.hasCandidateSelectionKeysEnableState();
        }

        @Override
        public final int getProcessorsCount() {
            return instance.getProcessorsCount();
        }

        @Override
        public final String getLanguageSpecificSettings() {
            return instance.getLanguageSpecificSettings();
        }

        @Override
        public final String getCandidateSelectionKeys() {
            return instance.getCandidateSelectionKeys();
        }

        @Override
        public final boolean hasStatusIcon() {
            return instance.hasStatusIcon();
        }

        @Override
        public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRowMap() {
            // The instance already returns a read-only view. Wrapping it again keeps the builder's
            // result read-only as well.
            return Collections.unmodifiableMap(instance.getKeyboardGroupDefsWithNumberRowMap());
        }

        @Override
        public final boolean hasCandidateSelectionKeys() {
            return instance.hasCandidateSelectionKeys();
        }

        @Override
        public final int getKeyboardGroupDefsCount() {
            return instance.getKeyboardGroupDefsMap().size();
        }

        @Override
        public final boolean hasAnnounceAutoSelectedCandidate() {
            return instance.hasAnnounceAutoSelectedCandidate();
        }

        @Override
        public final boolean getAnnounceAutoSelectedCandidate() {
            return instance.getAnnounceAutoSelectedCandidate();
        }

        @Override
        public final ByteString getBaseImeDefBytes() {
            return instance.getBaseImeDefBytes();
        }

        @Override
        public final String getLanguage() {
            return instance.getLanguage();
        }

        @Override
        public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsMap() {
            return Collections.unmodifiableMap(instance.getKeyboardGroupDefsMap());
        }

        @Override
        public final boolean hasIndicatorIcon() {
            return instance.hasIndicatorIcon();
        }

        @Override
        public final String getIndicatorIcon() {
            return instance.getIndicatorIcon();
        }

        @Override
        public final boolean hasInlineComposing() {
            return instance.hasInlineComposing();
        }

        @Override
        public final boolean getSupportsOneHandedMode() {
            return instance.getSupportsOneHandedMode();
        }

        @Override
        public final boolean getInlineComposing() {
            return instance.getInlineComposing();
        }

        @Override
        public final boolean hasPrimeKeyboardType() {
            return instance.hasPrimeKeyboardType();
        }

        @Override
        public final ByteString getUnacceptableMetaKeysBytes() {
            return instance.getUnacceptableMetaKeysBytes();
        }

        @Override
        public final boolean hasClassName() {
            return instance.hasClassName();
        }

        @Override
        public final boolean hasSupportsOneHandedMode() {
            return instance.hasSupportsOneHandedMode();
        }

        @Override
        public final ByteString getClassNameBytes() {
            return instance.getClassNameBytes();
        }

        @Override
        public final boolean hasIndicateLabel() {
            return instance.hasIndicateLabel();
        }

        @Override
        public final ByteString getLanguageTagBytes() {
            return instance.getLanguageTagBytes();
        }

        @Override
        public final boolean hasAutoCapital() {
            return instance.hasAutoCapital();
        }

        @Override
        public final KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrDefault(String key, KeyboardGroupDefMetadata defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, KeyboardGroupDefMetadata> map = instance.getKeyboardGroupDefsWithNumberRowMap();
            // Same lookup as getKeyboardGroupDefsOrDefault, but against the number-row map.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public final ByteString getLanguageBytes() {
            return instance.getLanguageBytes();
        }

        @Override
        public final String getKeyEventInterpreter() {
            return instance.getKeyEventInterpreter();
        }

        @Override
        public final ByteString getCandidateSelectionKeysBytes() {
            return instance.getCandidateSelectionKeysBytes();
        }

        @Override
        public final KeyboardGroupDefMetadata getKeyboardGroupDefsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, KeyboardGroupDefMetadata> map = instance.getKeyboardGroupDefsMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            // An absent key throws IllegalArgumentException with no message. Use the OrDefault
            // variant to avoid the exception.
            throw new IllegalArgumentException();
        }

        @Override
        public final boolean hasLabel() {
            return instance.hasLabel();
        }

        @Override
        public final List<ExtraValueDefMetadata> getExtraValuesList() {
            // Wrapped so callers of the builder cannot change the list, whereas the message's own
            // getExtraValuesList returns its field directly.
            return Collections.unmodifiableList(instance.getExtraValuesList());
        }

        @Override
        public final boolean hasLanguageTag() {
            return instance.hasLanguageTag();
        }

        @Override
        public final String getCandidateSelectionKeysEnableState() {
            return instance.getCandidateSelectionKeysEnableState();
        }

        @Override
        public final ByteString getCandidateSelectionKeysEnableStateBytes() {
            return instance.getCandidateSelectionKeysEnableStateBytes();
        }

        @Override
        public final boolean hasBaseImeDef() {
            return instance.hasBaseImeDef();
        }

        @Override
        public final ByteString getIndicatorIconBytes() {
            return instance.getIndicatorIconBytes();
        }

        @Override
        public final KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, KeyboardGroupDefMetadata> map = instance.getKeyboardGroupDefsWithNumberRowMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            // Absent keys throw, as in getKeyboardGroupDefsOrThrow, but this lookup goes against
            // the number-row map.
            throw new IllegalArgumentException();
        }

        @Override
        @Deprecated
        public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRow() {
            return getKeyboardGroupDefsWithNumberRowMap();
        }

        @Override
        public final boolean hasStringId() {
            return instance.hasStringId();
        }

        @Override
        public final int getExtraValuesCount() {
            return instance.getExtraValuesCount();
        }

        @Override
        public final List<ProcessorDefMetadata> getProcessorsList() {
            // Read-only wrapper over the message's processors list, for the same reason as
            // getExtraValuesList.
            return Collections.unmodifiableList(instance.getProcessorsList());
        }

        @Override
        public final ByteString getKeyEventInterpreterBytes() {
            return instance.getKeyEventInterpreterBytes();
        }

        @Override
        public final ByteString getStringIdBytes() {
            return instance.getStringIdBytes();
        }

        @Override
        public final ByteString getLabelBytes() {
            return instance.getLabelBytes();
        }

        @Override
        public final boolean hasUnacceptableMetaKeys() {
            return instance.hasUnacceptableMetaKeys();
        }

        @Override
        public final ByteString getLanguageSpecificSettingsBytes() {
            return instance.getLanguageSpecificSettingsBytes();
        }
    }

    /**
     * Holds the map entry descriptor for keyboardGroupDefs_: string keys and message values, with
     * KeyboardGroupDefMetadata.DEFAULT_INSTANCE as the default value. Because it sits in a nested
     * class, it is built only when the schema in dynamicMethod first refers to it.
     */
    static final class KeyboardGroupDefsEntryHolder {
        public static final MapEntryLite<String, KeyboardGroupDefMetadata> entryDescriptor;

        static {
            MapEntryLite mapEntryDefaults = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, KeyboardGroupDefMetadata.DEFAULT_INSTANCE);
            entryDescriptor = mapEntryDefaults;
        }

        KeyboardGroupDefsEntryHolder() {
        }
    }

    /**
     * Same descriptor shape as KeyboardGroupDefsEntryHolder, kept separately for
     * keyboardGroupDefsWithNumberRow_.
     */
    static final class KeyboardGroupDefsWithNumberRowEntryHolder {
        public static final MapEntryLite<String, KeyboardGroupDefMetadata> entryDescriptor;

        static {
            MapEntryLite mapEntryDefaults = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, KeyboardGroupDefMetadata.DEFAULT_INSTANCE);
            entryDescriptor = mapEntryDefaults;
        }

        KeyboardGroupDefsWithNumberRowEntryHolder() {
        }
    }

    /**
     * Private; instances come from DEFAULT_INSTANCE, from case 3 of dynamicMethod or from the
     * runtime. Every string starts empty and every collection starts as an empty list or map
     * field, so no getter returns null on a new message. Booleans stay false and presenceBits
     * stays 0.
     */
    private ImeDefMetadata() {
        this.keyboardGroupDefs_ = MapFieldLite.emptyMapField();
        this.keyboardGroupDefsWithNumberRow_ = MapFieldLite.emptyMapField();
        this.baseImeDef_ = "";
        this.stringId_ = "";
        this.className_ = "";
        this.language_ = "";
        this.languageTag_ = "";
        this.label_ = "";
        this.indicateLabel_ = "";
        this.keyEventInterpreter_ = "";
        this.candidateSelectionKeys_ = "";
        this.candidateSelectionKeysEnableState_ = "";
        this.statusIcon_ = "";
        // The only non-zero scalar default, so an unset primeKeyboardType is decoded from 1
        // through forNumber like any stored number.
        this.primeKeyboardType_ = 1;
        this.indicatorIcon_ = "";
        // Starts from the runtime's empty list rather than a freshly allocated one.
        this.extraValues_ = emptyProtobufList();
        this.processors_ = emptyProtobufList();
        this.unacceptableMetaKeys_ = "";
        this.languageSpecificSettings_ = "";
    }

    @Override
    public final boolean hasBaseImeDef() {
        // Tests bit 1. For example, presenceBits 5 (binary 101) makes hasBaseImeDef and
        // hasClassName true and hasStringId false.
        return (this.presenceBits & 1) == 1;
    }

    @Override
    public final String getBaseImeDef() {
        // Returns the stored value without checking the presence bit. An unset field and one set
        // to an empty string both read as an empty string here; only hasBaseImeDef tells them
        // apart.
        return this.baseImeDef_;
    }

    @Override
    public final ByteString getBaseImeDefBytes() {
        // Encodes the string as UTF-8 into a new ByteString on every call, so repeated calls
        // repeat the encoding work.
        return ByteString.copyFromUtf8(this.baseImeDef_);
    }

    @Override
    public final boolean hasStringId() {
        // Bit 2 (1 << 1), the second field bit.
        return (this.presenceBits & 2) == 2;
    }

    @Override
    public final String getStringId() {
        return this.stringId_;
    }

    @Override
    public final ByteString getStringIdBytes() {
        return ByteString.copyFromUtf8(this.stringId_);
    }

    @Override
    public final boolean hasClassName() {
        // Bit 4 (1 << 2). With presenceBits 6, both hasStringId and hasClassName are true.
        return (this.presenceBits & 4) == 4;
    }

    @Override
    public final String getClassName() {
        return this.className_;
    }

    @Override
    public final ByteString getClassNameBytes() {
        return ByteString.copyFromUtf8(this.className_);
    }

    @Override
    public final boolean hasLanguage() {
        return (this.presenceBits & 8) == 8;
    }

    @Override
    public final String getLanguage() {
        return this.language_;
    }

    @Override
    public final ByteString getLanguageBytes() {
        return ByteString.copyFromUtf8(this.language_);
    }

    @Override
    public final boolean hasLanguageTag() {
        // Bit 16 (1 << 4).
        return (this.presenceBits & 16) == 16;
    }

    @Override
    public final String getLanguageTag() {
        return this.languageTag_;
    }

    @Override
    public final ByteString getLanguageTagBytes() {
        return ByteString.copyFromUtf8(this.languageTag_);
    }

    @Override
    public final boolean hasLabel() {
        return (this.presenceBits & 32) == 32;
    }

    @Override
    public final String getLabel() {
        return this.label_;
    }

    @Override
    public final ByteString getLabelBytes() {
        return ByteString.copyFromUtf8(this.label_);
    }

    @Override
    public final boolean hasIndicateLabel() {
        // Bit 64 (1 << 6), the last of the leading run of string fields before the maps.
        return (this.presenceBits & 64) == 64;
    }

    @Override
    public final String getIndicateLabel() {
        return this.indicateLabel_;
    }

    @Override
    public final ByteString getIndicateLabelBytes() {
        return ByteString.copyFromUtf8(this.indicateLabel_);
    }

    @Override
    public final int getKeyboardGroupDefsCount() {
        // Counts map entries. Maps have no presence bit, so an empty map is the only sign of an
        // unset field.
        return this.keyboardGroupDefs_.size();
    }

    @Override
    public final boolean containsKeyboardGroupDefs(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        // Null is rejected explicitly rather than passed to the map.
        return this.keyboardGroupDefs_.containsKey(key);
    }

    @Override
    @Deprecated
    public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefs() {
        // Deprecated alias of getKeyboardGroupDefsMap.
        return getKeyboardGroupDefsMap();
    }

    @Override
    public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsMap() {
        // A read-only view over the live map field, so later changes to the field show through it.
        return Collections.unmodifiableMap(this.keyboardGroupDefs_);
    }

    @Override
    public final KeyboardGroupDefMetadata getKeyboardGroupDefsOrDefault(String key, KeyboardGroupDefMetadata defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, KeyboardGroupDefMetadata> map = this.keyboardGroupDefs_;
        // Uses containsKey and then get, so a present key returns its value and a missing one
        // returns defaultValue.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public final KeyboardGroupDefMetadata getKeyboardGroupDefsOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, KeyboardGroupDefMetadata> map = this.keyboardGroupDefs_;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        // Reached only when the key is absent; the exception carries no message.
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean hasKeyEventInterpreter() {
        return (this.presenceBits & 128) == 128;
    }

    @Override
    public final String getKeyEventInterpreter() {
        return this.keyEventInterpreter_;
    }

    @Override
    public final ByteString getKeyEventInterpreterBytes() {
        return ByteString.copyFromUtf8(this.keyEventInterpreter_);
    }

    @Override
    public final boolean hasInlineComposing() {
        // Boolean fields use presence bits like the strings. A false from getInlineComposing
        // therefore does not show whether the field was set; this bit (256, 1 << 8) does.
        return (this.presenceBits & 256) == 256;
    }

    @Override
    public final boolean getInlineComposing() {
        return this.inlineComposing_;
    }

    @Override
    public final boolean hasCandidateSelectionKeys() {
        return (this.presenceBits & 512) == 512;
    }

    @Override
    public final String getCandidateSelectionKeys() {
        return this.candidateSelectionKeys_;
    }

    @Override
    public final ByteString getCandidateSelectionKeysBytes() {
        return ByteString.copyFromUtf8(this.candidateSelectionKeys_);
    }

    @Override
    public final boolean hasCandidateSelectionKeysEnableState() {
        // Bit 1024 (1 << 10), separate from the candidateSelectionKeys bit 512, so either string
        // can be set without the other.
        return (this.presenceBits & 1024) == 1024;
    }

    @Override
    public final String getCandidateSelectionKeysEnableState() {
        return this.candidateSelectionKeysEnableState_;
    }

    @Override
    public final ByteString getCandidateSelectionKeysEnableStateBytes() {
        return ByteString.copyFromUtf8(this.candidateSelectionKeysEnableState_);
    }

    @Override
    public final boolean hasAutoCapital() {
        // Bit 2048 (1 << 11).
        return (this.presenceBits & 2048) == 2048;
    }

    @Override
    public final boolean getAutoCapital() {
        return this.autoCapital_;
    }

    @Override
    public final boolean hasAnnounceAutoSelectedCandidate() {
        return (this.presenceBits & 4096) == 4096;
    }

    @Override
    public final boolean getAnnounceAutoSelectedCandidate() {
        return this.announceAutoSelectedCandidate_;
    }

    @Override
    public final boolean hasStatusIcon() {
        return (this.presenceBits & 8192) == 8192;
    }

    @Override
    public final String getStatusIcon() {
        return this.statusIcon_;
    }

    @Override
    public final ByteString getStatusIconBytes() {
        return ByteString.copyFromUtf8(this.statusIcon_);
    }

    @Override
    public final boolean hasPrimeKeyboardType() {
        // Bit 16384 (1 << 14). It is tracked apart from the value, because an unset field still
        // decodes to an enum through getPrimeKeyboardType.
        return (this.presenceBits & 16384) == 16384;
    }

    @Override
    public final PrimeKeyboardType getPrimeKeyboardType() {
        // forNumber returns null for a number the enum does not define. That case falls back to
        // PRIME_KEYBOARD_SOFT, so this getter never returns null.
        PrimeKeyboardType result = PrimeKeyboardType.forNumber(this.primeKeyboardType_);
        return result == null ? PrimeKeyboardType.PRIME_KEYBOARD_SOFT : result;
    }

    @Override
    public final boolean hasIndicatorIcon() {
        return (this.presenceBits & 32768) == 32768;
    }

    @Override
    public final String getIndicatorIcon() {
        return this.indicatorIcon_;
    }

    @Override
    public final ByteString getIndicatorIconBytes() {
        return ByteString.copyFromUtf8(this.indicatorIcon_);
    }

    @Override
    public final boolean hasDisplayAppCompletions() {
        // Bit 65536 (1 << 16).
        return (this.presenceBits & 65536) == 65536;
    }

    @Override
    public final boolean getDisplayAppCompletions() {
        return this.displayAppCompletions_;
    }

    @Override
    public final List<ExtraValueDefMetadata> getExtraValuesList() {
        // Returns the list field itself, not the read-only wrapper that the Builder's
        // getExtraValuesList adds.
        return this.extraValues_;
    }

    @Override
    public final int getExtraValuesCount() {
        return this.extraValues_.size();
    }

    @Override
    public final ExtraValueDefMetadata getExtraValues(int index) {
        // An index outside 0 to getExtraValuesCount() - 1 throws from the list's own get.
        return this.extraValues_.get(index);
    }

    @Override
    public final List<ProcessorDefMetadata> getProcessorsList() {
        // Returned directly, like getExtraValuesList.
        return this.processors_;
    }

    @Override
    public final int getProcessorsCount() {
        return this.processors_.size();
    }

    @Override
    public final ProcessorDefMetadata getProcessors(int index) {
        // Same index rule as getExtraValues, checked against getProcessorsCount.
        return this.processors_.get(index);
    }

    @Override
    public final boolean hasSupportsOneHandedMode() {
        // Bit 131072 (1 << 17).
        return (this.presenceBits & 131072) == 131072;
    }

    @Override
    public final boolean getSupportsOneHandedMode() {
        return this.supportsOneHandedMode_;
    }

    @Override
    public final boolean hasUnacceptableMetaKeys() {
        // Bit 262144 (1 << 18).
        return (this.presenceBits & 262144) == 262144;
    }

    @Override
    public final String getUnacceptableMetaKeys() {
        return this.unacceptableMetaKeys_;
    }

    @Override
    public final ByteString getUnacceptableMetaKeysBytes() {
        return ByteString.copyFromUtf8(this.unacceptableMetaKeys_);
    }

    @Override
    public final boolean hasLanguageSpecificSettings() {
        // Bit 524288 (1 << 19).
        return (this.presenceBits & 524288) == 524288;
    }

    @Override
    public final String getLanguageSpecificSettings() {
        return this.languageSpecificSettings_;
    }

    @Override
    public final ByteString getLanguageSpecificSettingsBytes() {
        return ByteString.copyFromUtf8(this.languageSpecificSettings_);
    }

    @Override
    public final boolean hasAsciiCapable() {
        // Bit 1048576 (1 << 20).
        return (this.presenceBits & 1048576) == 1048576;
    }

    @Override
    public final boolean getAsciiCapable() {
        return this.asciiCapable_;
    }

    @Override
    public final boolean hasAlwaysShowSuggestions() {
        // Bit 2097152 (1 << 21).
        return (this.presenceBits & 2097152) == 2097152;
    }

    @Override
    public final boolean getAlwaysShowSuggestions() {
        return this.alwaysShowSuggestions_;
    }

    @Override
    public final boolean hasUseAsciiPasswordKeyboard() {
        // Bit 4194304 (1 << 22), the highest presence bit in use, so presenceBits never needs more
        // than 23 bits.
        return (this.presenceBits & 4194304) == 4194304;
    }

    @Override
    public final boolean getUseAsciiPasswordKeyboard() {
        return this.useAsciiPasswordKeyboard_;
    }

    @Override
    public final int getKeyboardGroupDefsWithNumberRowCount() {
        // Size of the number-row map, which has no presence bit, like keyboardGroupDefs_.
        return this.keyboardGroupDefsWithNumberRow_.size();
    }

    @Override
    public final boolean containsKeyboardGroupDefsWithNumberRow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        // Null is rejected before the map lookup, as for keyboardGroupDefs_.
        return this.keyboardGroupDefsWithNumberRow_.containsKey(key);
    }

    @Override
    @Deprecated
    public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRow() {
        // Deprecated alias of getKeyboardGroupDefsWithNumberRowMap.
        return getKeyboardGroupDefsWithNumberRowMap();
    }

    @Override
    public final Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRowMap() {
        return Collections.unmodifiableMap(this.keyboardGroupDefsWithNumberRow_);
    }

    @Override
    public final KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrDefault(String key, KeyboardGroupDefMetadata defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, KeyboardGroupDefMetadata> map = this.keyboardGroupDefsWithNumberRow_;
        // A present key returns its value; otherwise defaultValue is returned, even if it is null.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public final KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, KeyboardGroupDefMetadata> map = this.keyboardGroupDefsWithNumberRow_;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        // Absent keys throw without a message, as in getKeyboardGroupDefsOrThrow.
        throw new IllegalArgumentException();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg1) {
        // Switches on the ordinal of the runtime's MethodToInvoke, so the case numbers follow that
        // enum's declaration order. Any ordinal outside 0 to 6 throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                // Reports the message as initialized, returned as the byte 1.
                return (byte) 1;
            case 1:
                // Stores nothing for the initialized flag and returns null.
                return null;
            case 2:
                // Builds the schema that the runtime uses to parse and serialize. Besides field
                // entries, the array supplies both map entry descriptors, PrimeKeyboardType's
                // value map for checking enum numbers, and the element classes of the two repeated
                // fields.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", KeyboardGroupDefsEntryHolder.entryDescriptor, "", "", "", "", "", "", "", "", PrimeKeyboardType.internalGetValueMap(), "", "", "", ExtraValueDefMetadata.class, "", ProcessorDefMetadata.class, "", "", "", "", "", "", "", KeyboardGroupDefsWithNumberRowEntryHolder.entryDescriptor});
            case 3:
                // A new mutable message with constructor defaults, for the runtime to fill.
                return new ImeDefMetadata();
            case 4:
                // A new Builder seeded from DEFAULT_INSTANCE.
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the shared parser with double-checked locking
                Parser<ImeDefMetadata> tmpPARSER = PARSER;
                // The fast path reads the volatile field once into a local. A thread takes the
                // class lock only while the parser is still null.
                if (tmpPARSER == null) {
                    synchronized (ImeDefMetadata.class) {
                        // Re-read under the lock, because another thread may have created the
                        // parser after the first check. This keeps a single shared parser.
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            // The parser builds its messages from DEFAULT_INSTANCE.
                            GeneratedMessageLite.DefaultInstanceBasedParser<ImeDefMetadata> defaultInstanceParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            tmpPARSER = defaultInstanceParser;
                            // Published through the volatile field only after construction, so
                            // readers outside the lock see a finished parser.
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Created before registration, since registering and the Builder constructor both need a
        // non-null DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new ImeDefMetadata();
        // Registers the instance with the runtime so it can look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ImeDefMetadata.class, DEFAULT_INSTANCE);
    }
}
