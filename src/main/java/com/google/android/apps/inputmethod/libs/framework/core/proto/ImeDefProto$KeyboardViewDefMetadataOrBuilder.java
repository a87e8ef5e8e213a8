package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.List;
import unnamed.KeyGroupMappingMetadata;
import unnamed.KeyMappingMetadata;
import unnamed.KeyboardViewType;
import unnamed.MergeKeyMappingMetadata;
import unnamed.MotionEventHandlerInfoMetadata;
import unnamed.OverrideType;
import unnamed.TextDirection;
import unnamed.dle;
import unnamed.dnh;

/**
 * Read view of a keyboard view definition. The four repeated lists are independent, and each is
 * indexed from 0 to its own count minus one.
 */
public interface ImeDefProto$KeyboardViewDefMetadataOrBuilder extends dnh {
    boolean getAlwaysShow();

    String getBaseKeyboardViewDef();

    dle getBaseKeyboardViewDefBytes();

    TextDirection getDirection();

    String getId();

    dle getIdBytes();

    KeyGroupMappingMetadata getKeyGroupMappings(int i);

    int getKeyGroupMappingsCount();

    List<KeyGroupMappingMetadata> getKeyGroupMappingsList();

    KeyMappingMetadata getKeyMappings(int i);

    int getKeyMappingsCount();

    List<KeyMappingMetadata> getKeyMappingsList();

    String getLayout();

    dle getLayoutBytes();

    MergeKeyMappingMetadata getMergeKeyMappings(int i);

    int getMergeKeyMappingsCount();

    List<MergeKeyMappingMetadata> getMergeKeyMappingsList();

    MotionEventHandlerInfoMetadata getMotionEventHandlers(int i);

    int getMotionEventHandlersCount();

    List<MotionEventHandlerInfoMetadata> getMotionEventHandlersList();

    /**
     * The enum fields override, direction and type pair with hasOverride, hasDirection and
     * hasType, which tell unset from a set value.
     */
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
