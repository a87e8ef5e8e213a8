package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.List;
import unnamed.SoftKeyDefMetadata;
import unnamed.dle;
import unnamed.dnh;

/**
 * Soft keys for one group view in one state. getSoftKeys(i) needs i below getSoftKeysCount().
 */
public interface ImeDefProto$KeyGroupMappingMetadataOrBuilder extends dnh {
    String getGroupViewId();

    dle getGroupViewIdBytes();

    SoftKeyDefMetadata getSoftKeys(int i);

    int getSoftKeysCount();

    List<SoftKeyDefMetadata> getSoftKeysList();

    String getState();

    dle getStateBytes();

    boolean hasGroupViewId();

    boolean hasState();
}
