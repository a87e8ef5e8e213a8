// Stand-in for the handwriting library's recognizer base of its newer API (not served): a recognition is begun, fed strokes and finished by its handle.
package unnamed;

import com.google.android.libraries.handwriting.base.Stroke;

public abstract class BaseRecognizer {
  public abstract long beginRecognition(int topK, int beamSize, String postprocessorName);

  public abstract void pushStroke(long recognitionHandle, Stroke stroke);

  public abstract void finishRecognition(long recognitionHandle);

  public abstract long getLatticeHandle(long recognitionHandle);
}
