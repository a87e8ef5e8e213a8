package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import unnamed.StyleValue;

/**
 * A style sheet variable: its name and either a value or a reference to another variable. Use the
 * has methods to tell an unset field from an empty one.
 */
public interface StyleSheetProto$VariableDefOrBuilder extends MessageLiteOrBuilder {
    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasValue();

    StyleValue getValue();

    boolean hasVariableRef();

    String getVariableRef();

    ByteString getVariableRefBytes();
}
