/*
 * Read-only accessors for a record that ties two optional strings, a group view id and a state, to
 * a repeated list of soft key definitions.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import unnamed.SoftKeyDefMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyGroupMappingMetadataOrBuilder extends MessageLiteOrBuilder {
    String getGroupViewId();

    ByteString getGroupViewIdBytes();

    /**
     * Valid indexes run from zero to just below getSoftKeysCount().
     */
    SoftKeyDefMetadata getSoftKeys(int i);

    int getSoftKeysCount();

    List<SoftKeyDefMetadata> getSoftKeysList();

    String getState();

    ByteString getStateBytes();

    boolean hasGroupViewId();

    boolean hasState();
}
