package com.google.research.handwriting.base;

/**
 * Thrown by a {@link HandwritingRecognizer} when the feedback cannot be sent.
 */
public class HandwritingRecognizer$SendingFeedbackFailedException extends Exception {
  public HandwritingRecognizer$SendingFeedbackFailedException(String message) {
    super(message);
  }

  public HandwritingRecognizer$SendingFeedbackFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}
