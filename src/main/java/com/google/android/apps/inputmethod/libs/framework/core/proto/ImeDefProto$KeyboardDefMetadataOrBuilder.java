/*
 * Read-only accessors, shared by a protobuf-lite message and its builder, for a record made mostly
 * of optional strings, each readable as a String or a UTF-8 ByteString. It also holds two float
 * ratios, one enum and a repeated list of keyboard view records. Each singular field has a has
 * method, while the view list is read by index, by count or as a whole list.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import unnamed.ActionsMode;
import unnamed.KeyboardViewDefMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyboardDefMetadataOrBuilder extends MessageLiteOrBuilder {
    /**
     * An unset field yields its default rather than null, so check hasBaseKeyboardDef() first
     * where absence matters.
     */
    String getBaseKeyboardDef();

    ByteString getBaseKeyboardDefBytes();

    /**
     * The getter returns the field default when unset, and hasCandidateTextSizeRatio()
     * distinguishes that case from an explicit value.
     */
    float getCandidateTextSizeRatio();

    String getClassName();

    ByteString getClassNameBytes();

    String getInitialStates();

    ByteString getInitialStatesBytes();

    float getKeyTextSizeRatio();

    KeyboardViewDefMetadata getKeyboardViews(int i);

    int getKeyboardViewsCount();

    List<KeyboardViewDefMetadata> getKeyboardViewsList();

    String getPersistentStates();

    ByteString getPersistentStatesBytes();

    String getPersistentStatesPrefKey();

    ByteString getPersistentStatesPrefKeyBytes();

    String getPopup();

    ByteString getPopupBytes();

    String getRecentKeyLayout();

    ByteString getRecentKeyLayoutBytes();

    String getRecentKeyPopupLayout();

    ByteString getRecentKeyPopupLayoutBytes();

    String getRecentKeyType();

    ByteString getRecentKeyTypeBytes();

    ActionsMode getRememberRecentKey();

    String getSessionStates();

    ByteString getSessionStatesBytes();

    String getStringId();

    ByteString getStringIdBytes();

    boolean hasBaseKeyboardDef();

    boolean hasCandidateTextSizeRatio();

    boolean hasClassName();

    boolean hasInitialStates();

    boolean hasKeyTextSizeRatio();

    boolean hasPersistentStates();

    boolean hasPersistentStatesPrefKey();

    boolean hasPopup();

    boolean hasRecentKeyLayout();

    boolean hasRecentKeyPopupLayout();

    boolean hasRecentKeyType();

    boolean hasRememberRecentKey();

    boolean hasSessionStates();

    boolean hasStringId();
}
