/*
 * Read-only accessors for a keyboard view record, shared by a protobuf-lite message and its
 * builder. Its optional strings, booleans and four enums each come with a presence check. Four
 * repeated lists (key group mappings, key mappings, merge key mappings and motion event handlers)
 * each offer indexed, count and list access over the same ordered elements.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import unnamed.KeyGroupMappingMetadata;
import unnamed.KeyMappingMetadata;
import unnamed.KeyboardViewType;
import unnamed.MergeKeyMappingMetadata;
import unnamed.MotionEventHandlerInfoMetadata;
import unnamed.OverrideType;
import unnamed.TextDirection;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$KeyboardViewDefMetadataOrBuilder extends MessageLiteOrBuilder {
    boolean getAlwaysShow();

    String getBaseKeyboardViewDef();

    ByteString getBaseKeyboardViewDefBytes();

    TextDirection getDirection();

    String getId();

    ByteString getIdBytes();

    /**
     * The index must be below getKeyGroupMappingsCount(). The other three repeated fields follow
     * the same bound pattern with their own count methods.
     */
    KeyGroupMappingMetadata getKeyGroupMappings(int i);

    int getKeyGroupMappingsCount();

    List<KeyGroupMappingMetadata> getKeyGroupMappingsList();

    KeyMappingMetadata getKeyMappings(int i);

    int getKeyMappingsCount();

    List<KeyMappingMetadata> getKeyMappingsList();

    String getLayout();

    ByteString getLayoutBytes();

    MergeKeyMappingMetadata getMergeKeyMappings(int i);

    int getMergeKeyMappingsCount();

    List<MergeKeyMappingMetadata> getMergeKeyMappingsList();

    MotionEventHandlerInfoMetadata getMotionEventHandlers(int i);

    int getMotionEventHandlersCount();

    List<MotionEventHandlerInfoMetadata> getMotionEventHandlersList();

    OverrideType getOverride();

    boolean getScalable();

    KeyboardViewType getType();

    boolean hasAlwaysShow();

    boolean hasBaseKeyboardViewDef();

    boolean hasDirection();

    boolean hasId();

    boolean hasLayout();

    boolean hasOverride();

    boolean hasScalable();

    boolean hasType();
}
