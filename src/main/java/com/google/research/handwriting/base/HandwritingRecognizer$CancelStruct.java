/*
 * Lets recognize check for cancellation; UNCANCELABLE always answers false, so the work is never
 * stopped.
 */
package com.google.research.handwriting.base;

public abstract interface HandwritingRecognizer$CancelStruct
{
  public static final HandwritingRecognizer$CancelStruct UNCANCELABLE = new HandwritingRecognizer$CancelStruct()
  {
    public boolean isCanceled()
    {
      return false;
    }
  };

  public abstract boolean isCanceled();
}
