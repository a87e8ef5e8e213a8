package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.dle;
import unnamed.dnh;

/**
 * Check hasClassName and hasId before relying on either value.
 */
public interface ImeDefProto$ProcessorDefMetadataOrBuilder extends dnh {
    String getClassName();

    dle getClassNameBytes();

    String getId();

    dle getIdBytes();

    boolean hasClassName();

    boolean hasId();
}
