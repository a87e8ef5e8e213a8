/*
 * Read-only accessors shared by a protobuf-lite message and its builder, so callers can inspect
 * either one without knowing which they hold. Singular scalar and enum fields come in has/get
 * pairs. The three repeated fields (key data, popup icons and popup labels) each offer indexed,
 * count and whole-list access.
 */
package com.google.android.apps.inputmethod.libs.framework.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import unnamed.ActionType;
import unnamed.KeyDataMetadata;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImeDefProto$ActionDefMetadataOrBuilder extends MessageLiteOrBuilder {
    ActionType getAction();

    boolean getActionOnDown();

    boolean getAlwaysShowPopup();

    int getIconBackgroundLevel();

    /**
     * The index must lie from zero to getKeyDatasCount() minus one. getKeyDatasList() exposes the
     * same elements in the same order.
     */
    KeyDataMetadata getKeyDatas(int i);

    int getKeyDatasCount();

    List<KeyDataMetadata> getKeyDatasList();

    int getMergeInsertionIndex();

    boolean getPlayMediaEffect();

    String getPopupIcons(int i);

    ByteString getPopupIconsBytes(int i);

    int getPopupIconsCount();

    List<String> getPopupIconsList();

    String getPopupLabels(int i);

    ByteString getPopupLabelsBytes(int i);

    int getPopupLabelsCount();

    List<String> getPopupLabelsList();

    String getPopupLayout();

    ByteString getPopupLayoutBytes();

    boolean getRepeatable();

    boolean hasAction();

    boolean hasActionOnDown();

    boolean hasAlwaysShowPopup();

    boolean hasIconBackgroundLevel();

    boolean hasMergeInsertionIndex();

    boolean hasPlayMediaEffect();

    boolean hasPopupLayout();

    boolean hasRepeatable();
}
