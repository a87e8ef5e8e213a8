package com.google.research.handwriting.base;

/**
 * recognize polls the given cancel struct. Pass UNCANCELABLE when the call should never be
 * cancelled.
 */
public abstract interface HandwritingRecognizer
{
  public abstract RecognitionResult recognize(StrokeList paramStrokeList, HandwritingRecognizer$CancelStruct paramCancelStruct)
    throws HandwritingRecognizer$RecognitionFailedException;

  public abstract void setSecondaryRecognizer(HandwritingRecognizer paramHandwritingRecognizer);

  public abstract void feedback(String paramString1, StrokeList paramStrokeList, String paramString2, String paramString3)
    throws HandwritingRecognizer$SendingFeedbackFailedException;
}
