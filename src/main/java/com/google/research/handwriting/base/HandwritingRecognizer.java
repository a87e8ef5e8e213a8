/*
 * Contract for recognizers: recognize turns a StrokeList into a RecognitionResult, given a
 * CancelStruct; feedback sends a labelled sample; and a secondary recognizer can be attached.
 */
package com.google.research.handwriting.base;

public abstract interface HandwritingRecognizer
{
  public abstract RecognitionResult recognize(StrokeList strokes, HandwritingRecognizer$CancelStruct cancel)
    throws HandwritingRecognizer$RecognitionFailedException;

  public abstract void setSecondaryRecognizer(HandwritingRecognizer secondaryRecognizer);

  public abstract void feedback(String uid, StrokeList strokes, String label, String referenceText)
    throws HandwritingRecognizer$SendingFeedbackFailedException;
}
