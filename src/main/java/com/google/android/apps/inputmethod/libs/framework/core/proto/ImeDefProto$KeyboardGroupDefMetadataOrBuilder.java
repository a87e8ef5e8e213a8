/*
 * Read-only accessors for a record that combines four optional strings with a string-keyed map of
 * keyboard definition info records. The map follows protobuf's full accessor set: contains, count,
 * whole map, lookup with fallback and lookup that throws.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;
import unnamed.KeyboardDefInfoMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyboardGroupDefMetadataOrBuilder extends MessageLiteOrBuilder {
    boolean containsKeyboardDefs(String str);

    String getBaseVariant();

    ByteString getBaseVariantBytes();

    /**
     * Deprecated form that returns the same entries as getKeyboardDefsMap(). The Map-suffixed
     * method serves the same purpose.
     */
    @Deprecated
    Map<String, KeyboardDefInfoMetadata> getKeyboardDefs();

    int getKeyboardDefsCount();

    Map<String, KeyboardDefInfoMetadata> getKeyboardDefsMap();

    KeyboardDefInfoMetadata getKeyboardDefsOrDefault(String str, KeyboardDefInfoMetadata keyboardDefInfoMetadata);

    KeyboardDefInfoMetadata getKeyboardDefsOrThrow(String str);

    String getLayoutSpecificSettings();

    ByteString getLayoutSpecificSettingsBytes();

    String getLayoutTheme();

    ByteString getLayoutThemeBytes();

    String getVariantLabel();

    ByteString getVariantLabelBytes();

    boolean hasBaseVariant();

    boolean hasLayoutSpecificSettings();

    boolean hasLayoutTheme();

    boolean hasVariantLabel();
}
