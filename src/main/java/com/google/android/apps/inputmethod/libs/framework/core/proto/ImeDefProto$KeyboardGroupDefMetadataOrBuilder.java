package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.Map;
import unnamed.KeyboardDefInfoMetadata;
import unnamed.dle;
import unnamed.dnh;

/**
 * Keyboard definitions keyed by string.
 */
public interface ImeDefProto$KeyboardGroupDefMetadataOrBuilder extends dnh {
    boolean containsKeyboardDefs(String str);

    String getBaseVariant();

    dle getBaseVariantBytes();

    /**
     * Deprecated; read the same entries through getKeyboardDefsMap.
     */
    @Deprecated
    Map<String, KeyboardDefInfoMetadata> getKeyboardDefs();

    int getKeyboardDefsCount();

    Map<String, KeyboardDefInfoMetadata> getKeyboardDefsMap();

    /**
     * Returns the supplied default for a missing key. getKeyboardDefsOrThrow throws instead, so
     * use it only for keys known to be present.
     */
    KeyboardDefInfoMetadata getKeyboardDefsOrDefault(String str, KeyboardDefInfoMetadata keyboardDefInfoMetadata);

    KeyboardDefInfoMetadata getKeyboardDefsOrThrow(String str);

    String getLayoutSpecificSettings();

    dle getLayoutSpecificSettingsBytes();

    String getLayoutTheme();

    dle getLayoutThemeBytes();

    String getVariantLabel();

    dle getVariantLabelBytes();

    boolean hasBaseVariant();

    boolean hasLayoutSpecificSettings();

    boolean hasLayoutTheme();

    boolean hasVariantLabel();
}
