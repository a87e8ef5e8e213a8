/*
 * Read-only accessors, shared by a protobuf-lite message and its builder, for two optional
 * strings, class name and id, each in String, ByteString and presence form.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$ProcessorDefMetadataOrBuilder extends MessageLiteOrBuilder {
    String getClassName();

    ByteString getClassNameBytes();

    String getId();

    ByteString getIdBytes();

    boolean hasClassName();

    boolean hasId();
}
