// Stand-in for the handwriting library's cloud recognizer (not served): no handwriting server can be reached here, so a request fails as one without an answer does, and the secondary recognizer, if any, is asked instead.
package com.google.research.handwriting.networkrecognizer;

import com.google.research.handwriting.base.HandwritingRecognizer;
import com.google.research.handwriting.base.HandwritingRecognizer$CancelStruct;
import com.google.research.handwriting.base.HandwritingRecognizer$RecognitionFailedException;
import com.google.research.handwriting.base.HandwritingRecognizer$SendingFeedbackFailedException;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.StrokeList;

public class CloudRecognizer implements HandwritingRecognizer {
  private final CloudRecognizerSettings settings;
  private HandwritingRecognizer secondaryRecognizer;

  /** The factory's connections are never opened: there is no server to reach. */
  public CloudRecognizer(ConnectionFactory connectionFactory, CloudRecognizerSettings settings) {
    this.settings = settings;
  }

  @Override
  public RecognitionResult recognize(StrokeList strokes, HandwritingRecognizer$CancelStruct cancel)
      throws HandwritingRecognizer$RecognitionFailedException {
    if (secondaryRecognizer != null) {
      return secondaryRecognizer.recognize(strokes, cancel);
    }
    throw new HandwritingRecognizer$RecognitionFailedException(
        "No handwriting server for " + settings.language);
  }

  @Override
  public void setSecondaryRecognizer(HandwritingRecognizer secondaryRecognizer) {
    this.secondaryRecognizer = secondaryRecognizer;
  }

  @Override
  public void feedback(String uid, StrokeList strokes, String label, String referenceText)
      throws HandwritingRecognizer$SendingFeedbackFailedException {
    throw new HandwritingRecognizer$SendingFeedbackFailedException("No handwriting server");
  }
}
