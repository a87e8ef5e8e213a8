package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.dle;
import unnamed.dnh;

/**
 * Use hasLocation and hasValue to tell an unset field from an empty one.
 */
public interface ImeDefProto$IconMetadataOrBuilder extends dnh {
    String getLocation();

    dle getLocationBytes();

    String getValue();

    dle getValueBytes();

    boolean hasLocation();

    boolean hasValue();
}
