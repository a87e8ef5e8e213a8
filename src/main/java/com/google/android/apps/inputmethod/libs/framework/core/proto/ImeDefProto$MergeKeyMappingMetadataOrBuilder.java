/*
 * Read-only accessors for a record that pairs two optional strings, a state and an exclude state,
 * with a string-keyed map of soft key definitions.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;
import unnamed.SoftKeyDefMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$MergeKeyMappingMetadataOrBuilder extends MessageLiteOrBuilder {
    boolean containsMergeSoftKeyMap(String str);

    String getExcludeState();

    ByteString getExcludeStateBytes();

    @Deprecated
    Map<String, SoftKeyDefMetadata> getMergeSoftKeyMap();

    int getMergeSoftKeyMapCount();

    Map<String, SoftKeyDefMetadata> getMergeSoftKeyMapMap();

    /**
     * Returns the caller's fallback for an absent key, whereas getMergeSoftKeyMapOrThrow() throws
     * IllegalArgumentException instead.
     */
    SoftKeyDefMetadata getMergeSoftKeyMapOrDefault(String str, SoftKeyDefMetadata softKeyDefMetadata);

    SoftKeyDefMetadata getMergeSoftKeyMapOrThrow(String str);

    String getState();

    ByteString getStateBytes();

    boolean hasExcludeState();

    boolean hasState();
}
