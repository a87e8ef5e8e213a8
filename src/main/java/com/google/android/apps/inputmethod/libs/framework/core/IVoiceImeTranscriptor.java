package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Interface for a voice input method to send transcribed results to the currently focused text
 * field.
 */
public interface IVoiceImeTranscriptor {

  /**
   * Returns a boolean that signifies if this transcriptor can handle voice transcription.
   */
  boolean canHandleVoiceTranscription();

  /**
   * Returns a boolean to check if the transcriptor is currently transcribing user audio.
   */
  boolean isActive();

  /**
   * This method will start listening to user speech and converting it into text.
   * @return true if transcription was able to start, false otherwise.
   */
  boolean startTranscription();

  /**
   * This method will stop listening and transcribing user speech.
   */
  void stopTranscription();

  /**
   * This method will stop listening to user speech without attempting to return any speech as text.
   */
  void stopListening();

  /**
   * This will disconnect all connections from the underlying streaming service.
   */
  void disconnect();
}
