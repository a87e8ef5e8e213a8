// Stand-in for the handwriting library's local classifier recognizer (not served): its models (the settings' data, feature reader and model files) do not ship, so it reads the ink with the tree's WordRecognizerJNI, as the handwriting engines do.
package com.google.research.handwriting.classifiers;

import android.content.Context;

import com.google.research.handwriting.base.HandwritingRecognizer;
import com.google.research.handwriting.base.HandwritingRecognizer$CancelStruct;
import com.google.research.handwriting.base.HandwritingRecognizer$SendingFeedbackFailedException;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.StrokeList;

public class ClassifierRecognizer implements HandwritingRecognizer {
  private final ClassifierSettings settings;
  private final WordRecognizerJNI recognizer;
  private HandwritingRecognizer secondaryRecognizer;

  public ClassifierRecognizer(ClassifierSettings settings, Context context) {
    this.settings = settings;
    recognizer = new WordRecognizerJNI(new byte[0], new byte[0], null, new byte[0], null, 0);
  }

  /** The recognizer's candidates, best first, at most the settings' maxResults of them. */
  @Override
  public RecognitionResult recognize(StrokeList strokes, HandwritingRecognizer$CancelStruct cancel) {
    RecognitionResult all = recognizer.recognize(strokes);
    RecognitionResult result = new RecognitionResult(all.getText());
    int count = 0;
    for (ScoredCandidate candidate : all) {
      if (count++ == settings.maxResults) {
        break;
      }
      result.addCandidate(candidate);
    }
    return result;
  }

  @Override
  public void setSecondaryRecognizer(HandwritingRecognizer secondaryRecognizer) {
    this.secondaryRecognizer = secondaryRecognizer;
  }

  /** The local classifier learns nothing from feedback: it goes to the secondary, if any. */
  @Override
  public void feedback(String uid, StrokeList strokes, String label, String referenceText)
      throws HandwritingRecognizer$SendingFeedbackFailedException {
    if (secondaryRecognizer != null) {
      secondaryRecognizer.feedback(uid, strokes, label, referenceText);
    }
  }
}
