/*
 * Read-only accessors, shared by a protobuf-lite message and its builder, for two optional
 * strings, location and value, each in String, ByteString and presence form.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$SoftKeyLabelMetadataOrBuilder extends MessageLiteOrBuilder {
    String getLocation();

    ByteString getLocationBytes();

    String getValue();

    ByteString getValueBytes();

    boolean hasLocation();

    boolean hasValue();
}
