/*
 * Read-only accessors implemented by a protobuf-lite message and its builder. They combine flags
 * and string settings with two repeated message lists, extra values and processors, and two
 * string-keyed maps of keyboard group definitions: a plain one and a number-row one. An unset
 * singular field still returns a default from its getter, so only the paired has method tells an
 * explicit value from an absent one.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import java.util.Map;
import unnamed.ExtraValueDefMetadata;
import unnamed.KeyboardGroupDefMetadata;
import unnamed.PrimeKeyboardType;
import unnamed.ProcessorDefMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$ImeDefMetadataOrBuilder extends MessageLiteOrBuilder {
    /**
     * True only when the plain map holds the key. The number-row map is checked by its own method,
     * so a key may be present in one map and absent from the other.
     */
    boolean containsKeyboardGroupDefs(String str);

    boolean containsKeyboardGroupDefsWithNumberRow(String str);

    boolean getAlwaysShowSuggestions();

    boolean getAnnounceAutoSelectedCandidate();

    boolean getAsciiCapable();

    boolean getAutoCapital();

    String getBaseImeDef();

    /**
     * Each Bytes method returns the UTF-8 encoding of the matching string field, for callers that
     * need the raw bytes rather than a String.
     */
    ByteString getBaseImeDefBytes();

    String getCandidateSelectionKeys();

    ByteString getCandidateSelectionKeysBytes();

    String getCandidateSelectionKeysEnableState();

    ByteString getCandidateSelectionKeysEnableStateBytes();

    String getClassName();

    ByteString getClassNameBytes();

    boolean getDisplayAppCompletions();

    /**
     * The index runs from zero to getExtraValuesCount() minus one. getExtraValuesList() yields the
     * same elements in the same order.
     */
    ExtraValueDefMetadata getExtraValues(int i);

    int getExtraValuesCount();

    List<ExtraValueDefMetadata> getExtraValuesList();

    String getIndicateLabel();

    ByteString getIndicateLabelBytes();

    String getIndicatorIcon();

    ByteString getIndicatorIconBytes();

    boolean getInlineComposing();

    String getKeyEventInterpreter();

    ByteString getKeyEventInterpreterBytes();

    /**
     * Deprecated form that, under protobuf's map accessor convention, returns the same entries as
     * getKeyboardGroupDefsMap().
     */
    @Deprecated
    Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefs();

    int getKeyboardGroupDefsCount();

    Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsMap();

    /**
     * Returns the supplied fallback when the key is absent, so no separate contains check is
     * needed.
     */
    KeyboardGroupDefMetadata getKeyboardGroupDefsOrDefault(String str, KeyboardGroupDefMetadata keyboardGroupDefMetadata);

    /**
     * Throws IllegalArgumentException when the key is missing, following protobuf's map accessor
     * contract, so use it only where absence is an error.
     */
    KeyboardGroupDefMetadata getKeyboardGroupDefsOrThrow(String str);

    @Deprecated
    Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRow();

    int getKeyboardGroupDefsWithNumberRowCount();

    Map<String, KeyboardGroupDefMetadata> getKeyboardGroupDefsWithNumberRowMap();

    KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrDefault(String str, KeyboardGroupDefMetadata keyboardGroupDefMetadata);

    KeyboardGroupDefMetadata getKeyboardGroupDefsWithNumberRowOrThrow(String str);

    String getLabel();

    ByteString getLabelBytes();

    String getLanguage();

    ByteString getLanguageBytes();

    String getLanguageSpecificSettings();

    ByteString getLanguageSpecificSettingsBytes();

    String getLanguageTag();

    ByteString getLanguageTagBytes();

    PrimeKeyboardType getPrimeKeyboardType();

    ProcessorDefMetadata getProcessors(int i);

    int getProcessorsCount();

    List<ProcessorDefMetadata> getProcessorsList();

    String getStatusIcon();

    ByteString getStatusIconBytes();

    String getStringId();

    ByteString getStringIdBytes();

    boolean getSupportsOneHandedMode();

    String getUnacceptableMetaKeys();

    ByteString getUnacceptableMetaKeysBytes();

    boolean getUseAsciiPasswordKeyboard();

    /**
     * For boolean fields, this presence check is the only way to separate an explicit value from
     * an unset field, because the getter alone returns the default in that case.
     */
    boolean hasAlwaysShowSuggestions();

    boolean hasAnnounceAutoSelectedCandidate();

    boolean hasAsciiCapable();

    boolean hasAutoCapital();

    boolean hasBaseImeDef();

    boolean hasCandidateSelectionKeys();

    boolean hasCandidateSelectionKeysEnableState();

    boolean hasClassName();

    boolean hasDisplayAppCompletions();

    boolean hasIndicateLabel();

    boolean hasIndicatorIcon();

    boolean hasInlineComposing();

    boolean hasKeyEventInterpreter();

    boolean hasLabel();

    boolean hasLanguage();

    boolean hasLanguageSpecificSettings();

    boolean hasLanguageTag();

    boolean hasPrimeKeyboardType();

    boolean hasStatusIcon();

    boolean hasStringId();

    boolean hasSupportsOneHandedMode();

    boolean hasUnacceptableMetaKeys();

    boolean hasUseAsciiPasswordKeyboard();
}
