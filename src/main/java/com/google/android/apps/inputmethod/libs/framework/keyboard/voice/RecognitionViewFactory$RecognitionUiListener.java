/*
 * Callbacks the voice panel sends to its owner: change language, close.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.voice;

public interface RecognitionViewFactory$RecognitionUiListener {
    void onChangeRecognitionLanguage();
    void onCloseView();
}
