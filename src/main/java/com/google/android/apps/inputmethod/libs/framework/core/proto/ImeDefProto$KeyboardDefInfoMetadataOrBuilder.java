package com.google.android.apps.inputmethod.libs.framework.core.proto;

import java.util.List;
import unnamed.dle;
import unnamed.dnh;

/**
 * getKeyboardDefFiles(i) and its dle form index the same list; i must be below
 * getKeyboardDefFilesCount().
 */
public interface ImeDefProto$KeyboardDefInfoMetadataOrBuilder extends dnh {
    boolean getFinishComposingOnActivate();

    String getInitialStates();

    dle getInitialStatesBytes();

    String getKeyboardDefFiles(int i);

    dle getKeyboardDefFilesBytes(int i);

    int getKeyboardDefFilesCount();

    List<String> getKeyboardDefFilesList();

    boolean hasFinishComposingOnActivate();

    boolean hasInitialStates();
}
