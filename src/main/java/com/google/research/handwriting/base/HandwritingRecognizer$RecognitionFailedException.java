package com.google.research.handwriting.base;

/**
 * Thrown by a {@link HandwritingRecognizer} when the ink cannot be recognized.
 */
public class HandwritingRecognizer$RecognitionFailedException extends Exception {
  public HandwritingRecognizer$RecognitionFailedException(String message) {
    super(message);
  }

  public HandwritingRecognizer$RecognitionFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}
