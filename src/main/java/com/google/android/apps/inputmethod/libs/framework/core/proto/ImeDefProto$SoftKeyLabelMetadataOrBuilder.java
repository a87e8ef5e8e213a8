package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.dle;
import unnamed.dnh;

/**
 * Use hasLocation and hasValue to tell unset fields from empty ones.
 */
public interface ImeDefProto$SoftKeyLabelMetadataOrBuilder extends dnh {
    String getLocation();

    dle getLocationBytes();

    String getValue();

    dle getValueBytes();

    boolean hasLocation();

    boolean hasValue();
}
