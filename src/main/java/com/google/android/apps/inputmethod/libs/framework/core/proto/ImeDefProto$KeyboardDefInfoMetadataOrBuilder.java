/*
 * Read-only accessors for a record with three parts: a repeated list of keyboard definition file
 * strings, an optional initial-states string and an optional boolean flag.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * getKeyboardDefFiles(i) and its ByteString form index the same list; i must be below
 * getKeyboardDefFilesCount().
 */
public interface ImeDefProto$KeyboardDefInfoMetadataOrBuilder extends MessageLiteOrBuilder {
    boolean getFinishComposingOnActivate();

    String getInitialStates();

    ByteString getInitialStatesBytes();

    String getKeyboardDefFiles(int i);

    ByteString getKeyboardDefFilesBytes(int i);

    int getKeyboardDefFilesCount();

    List<String> getKeyboardDefFilesList();

    /**
     * For the boolean field, this presence check is what tells an explicit false apart from an
     * unset value.
     */
    boolean hasFinishComposingOnActivate();

    boolean hasInitialStates();
}
