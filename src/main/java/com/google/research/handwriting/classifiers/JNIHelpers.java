package com.google.research.handwriting.classifiers;

import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;

/**
 * Helper class to manipulate native data.
 */
public class JNIHelpers {

  // Enable tracing of native libraries.
  public static native boolean startProfiling(String tag, String traceFilePath);
  public static native boolean stopProfiling();
  
  public static void loadNativeLibraries(boolean loadWordRecognizer) {
    // The C++ runtime is loaded before the libraries that link against it. Failures here and for
    // hwr are not caught.
    System.loadLibrary("gnustl_shared");
    System.loadLibrary("hwr");
    try {
      // The Chinese model is optional: a load failure is logged and loading continues.
      System.loadLibrary("hwrzhmodel");
    } catch (UnsatisfiedLinkError e) {
      Log.e("JNIHelpers", "Couldn't load chinese model: ", e);
    }
    
    if (loadWordRecognizer) {
      // Failures of these two engine libraries are only logged; hwrword is still loaded afterwards
      // and its failure is not caught.
      try {
        System.loadLibrary("jni_hmm_shared_engine");
        System.loadLibrary("input_tools_hmm_engine_creator");
      } catch (UnsatisfiedLinkError e) {
        Log.e("JNIHelpers", "Error: ", e);
      } catch (NoClassDefFoundError e) {
        Log.e("JNIHelpers", "Error: ", e);
      }
      System.loadLibrary("hwrword");
    }
  }
  
  /**
   * Convert an StrokeList object to a set of 2-D arrays representing a set 
   * of stroke points.
   * @return The StrokeList coordinates converted to a native format (i.e. a 3-D float array)
   */
  public static float[][][] toPointArray(StrokeList sl) {
    float[][][] result = new float[sl.size()][][];
    for (int i = 0; i < sl.size(); i++) {
      // Each point becomes a row of four floats, x, y, t, p, e.g. {10.0, 20.0, 1500.0, 0.5}.
      // Unlike toJson, times are not shifted.
      float[][] coords = new float[sl.get(i).getPointCount()][4];
      for (int j =0; j < sl.get(i).getPointCount(); j++) {
        Stroke$Point point = sl.get(i).getPoint(j);
        coords[j][0] = point.x;
        coords[j][1] = point.y;

        coords[j][2] = point.t;
        coords[j][3] = point.p;
      }
      result[i] = coords;
    }
    return result;
  }  

  /** Reads the stream to its end and closes it. */
  public static byte[] toByteArray(InputStream in) throws IOException {
    try (InputStream stream = in) {
      return ByteStreams.toByteArray(stream);
    }
  }
}
