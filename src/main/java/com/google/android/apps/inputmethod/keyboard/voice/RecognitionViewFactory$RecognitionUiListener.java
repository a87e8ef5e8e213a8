package com.google.android.apps.inputmethod.keyboard.voice;

/**
 * Listener for voice recognition dialogs.
 */
public interface RecognitionViewFactory$RecognitionUiListener {

  /**
   * Asks the owner to close the voice view.
   */
  void onCloseView();
  /**
   * Tells the owner the recognition language changed.
   */
  void onChangeRecognitionLanguage();
}
