/*
 * Read-only accessors for a record that pairs an optional state string with a string-keyed map of
 * soft key definitions, following protobuf's map accessor convention.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;
import unnamed.SoftKeyDefMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyMappingMetadataOrBuilder extends MessageLiteOrBuilder {
    boolean containsSoftKeyMap(String str);

    @Deprecated
    Map<String, SoftKeyDefMetadata> getSoftKeyMap();

    int getSoftKeyMapCount();

    Map<String, SoftKeyDefMetadata> getSoftKeyMapMap();

    SoftKeyDefMetadata getSoftKeyMapOrDefault(String str, SoftKeyDefMetadata softKeyDefMetadata);

    /**
     * Throws IllegalArgumentException for a missing key, whereas the OrDefault form returns the
     * caller's fallback.
     */
    SoftKeyDefMetadata getSoftKeyMapOrThrow(String str);

    String getState();

    ByteString getStateBytes();

    boolean hasState();
}
