package com.google.android.apps.inputmethod.libs.voice.keyboard;

/**
 * Interface for receiving notifications from the RecognitionViewFactory.
 */
public interface RecognitionViewFactory$RecognitionUiListener {
  /**
   * Called when the recognition view should be closed.
   */
   void onCloseView();

  /**
   * Called when the recognition language has been changed.
   */
  void onChangeRecognitionLanguage();

}
