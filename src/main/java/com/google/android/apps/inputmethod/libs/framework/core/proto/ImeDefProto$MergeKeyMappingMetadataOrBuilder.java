package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.Map;
import unnamed.SoftKeyDefMetadata;
import unnamed.dle;
import unnamed.dnh;

/**
 * Soft keys to merge for a state. excludeState is a separate optional field, so check
 * hasExcludeState before using getExcludeState.
 */
public interface ImeDefProto$MergeKeyMappingMetadataOrBuilder extends dnh {
    boolean containsMergeSoftKeyMap(String str);

    String getExcludeState();

    dle getExcludeStateBytes();

    @Deprecated
    Map<String, SoftKeyDefMetadata> getMergeSoftKeyMap();

    int getMergeSoftKeyMapCount();

    Map<String, SoftKeyDefMetadata> getMergeSoftKeyMapMap();

    SoftKeyDefMetadata getMergeSoftKeyMapOrDefault(String str, SoftKeyDefMetadata softKeyDefMetadata);

    SoftKeyDefMetadata getMergeSoftKeyMapOrThrow(String str);

    String getState();

    dle getStateBytes();

    boolean hasExcludeState();

    boolean hasState();
}
