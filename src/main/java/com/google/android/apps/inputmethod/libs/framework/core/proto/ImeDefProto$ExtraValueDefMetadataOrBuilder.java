package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.dle;
import unnamed.dnh;

/**
 * Check hasValue and hasValueRes to learn which of the two was set.
 */
public interface ImeDefProto$ExtraValueDefMetadataOrBuilder extends dnh {
    String getId();

    dle getIdBytes();

    String getValue();

    dle getValueBytes();

    String getValueRes();

    dle getValueResBytes();

    boolean hasId();

    boolean hasValue();

    boolean hasValueRes();
}
