/*
 * Read-only accessors for a record with an optional boolean and two optional strings, a class name
 * and a preference key. Each string comes in String and UTF-8 ByteString form, and all three
 * fields have presence checks.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder extends MessageLiteOrBuilder {
    String getClassName();

    ByteString getClassNameBytes();

    String getPreferenceKey();

    ByteString getPreferenceKeyBytes();

    boolean getReversePreference();

    boolean hasClassName();

    boolean hasPreferenceKey();

    boolean hasReversePreference();
}
