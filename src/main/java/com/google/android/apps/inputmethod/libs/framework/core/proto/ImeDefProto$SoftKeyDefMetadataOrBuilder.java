/*
 * Read-only accessors for a soft key definition, shared by a protobuf-lite message and its
 * builder. Three repeated message lists (actions, icons and labels) sit beside optional strings,
 * ints, booleans, a float and two enums. Each singular field has a has method, because an unset
 * field still returns a default from its getter.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import unnamed.ActionDefMetadata;
import unnamed.GestureTriggerMode;
import unnamed.IconMetadata;
import unnamed.SlideSensitivity;
import unnamed.SoftKeyLabelMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$SoftKeyDefMetadataOrBuilder extends MessageLiteOrBuilder {
    /**
     * The index must be below getActionsCount(). Icons and labels use the same bound with their
     * own count methods.
     */
    ActionDefMetadata getActions(int i);

    int getActionsCount();

    List<ActionDefMetadata> getActionsList();

    String getAdditionalContentDescription();

    ByteString getAdditionalContentDescriptionBytes();

    /**
     * An absent alpha reads as the field's default, and only hasAlpha() tells that apart from an
     * explicitly set value.
     */
    int getAlpha();

    String getContentDescription();

    ByteString getContentDescriptionBytes();

    boolean getDisableLiftToTap();

    IconMetadata getIcons(int i);

    int getIconsCount();

    List<IconMetadata> getIconsList();

    SoftKeyLabelMetadata getLabels(int i);

    int getLabelsCount();

    List<SoftKeyLabelMetadata> getLabelsList();

    String getLayout();

    ByteString getLayoutBytes();

    int getLongPressDelay();

    boolean getMultiTouch();

    float getNumColumns();

    GestureTriggerMode getPopupTiming();

    SlideSensitivity getSlideSensitivity();

    int getTouchActionRepeatInterval();

    int getTouchActionRepeatStartDelay();

    boolean hasAdditionalContentDescription();

    boolean hasAlpha();

    boolean hasContentDescription();

    boolean hasDisableLiftToTap();

    boolean hasLayout();

    boolean hasLongPressDelay();

    boolean hasMultiTouch();

    boolean hasNumColumns();

    boolean hasPopupTiming();

    boolean hasSlideSensitivity();

    boolean hasTouchActionRepeatInterval();

    boolean hasTouchActionRepeatStartDelay();
}
