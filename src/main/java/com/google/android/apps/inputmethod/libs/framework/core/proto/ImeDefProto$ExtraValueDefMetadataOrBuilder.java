/*
 * Read-only accessors for a message with three optional string fields. Each field can be read as a
 * String or as its UTF-8 ByteString, and its has method tells whether it was set.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$ExtraValueDefMetadataOrBuilder extends MessageLiteOrBuilder {
    String getId();

    ByteString getIdBytes();

    String getValue();

    ByteString getValueBytes();

    String getValueRes();

    ByteString getValueResBytes();

    boolean hasId();

    boolean hasValue();

    boolean hasValueRes();
}
