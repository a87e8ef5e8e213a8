package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.List;
import unnamed.ActionsMode;
import unnamed.KeyboardViewDefMetadata;
import unnamed.dle;
import unnamed.dnh;

/**
 * Read view of a keyboard definition. Many fields are optional; use hasX to tell an unset field
 * from one set to its default.
 */
public interface ImeDefProto$KeyboardDefMetadataOrBuilder extends dnh {
    String getBaseKeyboardDef();

    dle getBaseKeyboardDefBytes();

    /**
     * hasCandidateTextSizeRatio and hasKeyTextSizeRatio tell an unset ratio from an explicit 0.
     */
    float getCandidateTextSizeRatio();

    String getClassName();

    dle getClassNameBytes();

    String getInitialStates();

    dle getInitialStatesBytes();

    float getKeyTextSizeRatio();

    KeyboardViewDefMetadata getKeyboardViews(int i);

    int getKeyboardViewsCount();

    List<KeyboardViewDefMetadata> getKeyboardViewsList();

    String getPersistentStates();

    dle getPersistentStatesBytes();

    String getPersistentStatesPrefKey();

    dle getPersistentStatesPrefKeyBytes();

    String getPopup();

    dle getPopupBytes();

    String getRecentKeyLayout();

    dle getRecentKeyLayoutBytes();

    String getRecentKeyPopupLayout();

    dle getRecentKeyPopupLayoutBytes();

    String getRecentKeyType();

    dle getRecentKeyTypeBytes();

    ActionsMode getRememberRecentKey();

    String getSessionStates();

    dle getSessionStatesBytes();

    String getStringId();

    dle getStringIdBytes();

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
