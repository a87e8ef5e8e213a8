/*
 * Read-only accessors, shared by a protobuf-lite message and its builder, for two optional strings
 * in String and ByteString form plus an enum. Each of the three fields has a presence check.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import unnamed.CompositionAction;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyDataMetadataOrBuilder extends MessageLiteOrBuilder {
    String getData();

    ByteString getDataBytes();

    CompositionAction getIntention();

    String getKeyCode();

    ByteString getKeyCodeBytes();

    boolean hasData();

    boolean hasIntention();

    boolean hasKeyCode();
}
