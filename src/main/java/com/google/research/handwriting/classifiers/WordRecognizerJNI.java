/*
 * Wraps a native word recognizer behind Recognizer. The constructor creates a native instance and
 * keeps its handle, and finalize releases it. recognize turns a stroke list into nested point
 * arrays and lets native code fill a JNIResult. It then builds a RecognitionResult from the words
 * and scores in that JNIResult. Native libraries load once, when the class initializes.
 */
package com.google.research.handwriting.classifiers;

import android.util.Log;

import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.StrokeList;

import unnamed.Recognizer;

/**
 * Wrapper around the word recognizer.
 */
public class WordRecognizerJNI extends Recognizer {

  /**
   * Native instance pointer; zero means none exists, and finalize frees it only when it is
   * nonzero.
   */
  private long nativeHandle;

  // JNI methods.
  protected native long initJNI(byte[] contextProto, byte[] modelProto,
      byte[] simpleDicProto,
      byte[] noDiacriticsMapping,
      byte[] unigramFrequencies);

  protected native long initJNIWithInputToolsNativePointer(byte[] contextProto,
                                                           byte[] modelProto,
                                                           byte[] simpleDicProto,
                                                           byte[] noDiacriticsMapping,
                                                           byte[] unigramFrequencies,
                                                           long nativePointer);

  protected native long initJNIFromFile(String modelFilePath);

  public native void deinitJNI(long nativePointer);

  private native void recognizeJNI(long nativePointer, float[][][] points, 
      int width, int height, String langName, boolean processFurtherCorrectionEvents, 
      WordRecognizerJNI$JNIResult result);
  
  private native void decode(long nativePointer, long recognitionContextPointer, 
      WordRecognizerJNI$JNIResult result);

  private native long startRecognition(long nativePointer, int width, int height,
      String langName, boolean processFurtherCorrectionEvents);

  private native void addStroke(long nativePointer, long recognitionContextPointer,
      float[][] stroke);

  private native long getLattice(long nativePointer, long recognitionContextPointer);

  private native void finalizeRecognition(long nativePointer, long recognitionContextPointer);

  public native void enableJniLogging(long nativePointer, String traceFilePath);

  public native void disableJniLogging(long nativePointer);

  // Static loading of the native library.
  static {
    // Passing true also loads the word-recognizer libraries.
    JNIHelpers.loadNativeLibraries(true);
  }

  public WordRecognizerJNI(byte[] contextProto, byte[] modelProto, byte[] binaryCodePointMapping,
                           byte[] simpleDicProto, byte[] unigramFrequencies,
                           long nativeInputToolsHandle) {
    // The returned handle is stored, and recognize passes it to recognizeJNI.
    nativeHandle = initJNIWithInputToolsNativePointer(contextProto, modelProto, 
        binaryCodePointMapping, simpleDicProto, unigramFrequencies, nativeInputToolsHandle);
  }

  @Override
  protected void finalize() {
    if (nativeHandle != 0) {
      deinitJNI(nativeHandle);
    }
  }
  
  @Override
  public RecognitionResult recognize(StrokeList sl) {
    long before = System.currentTimeMillis();
    // Each stroke becomes an array of points, each holding four values: x, y, t and p.
    float[][][] rawStrokes = JNIHelpers.toPointArray(sl);    
    long afterCopy = System.currentTimeMillis();
    WordRecognizerJNI$JNIResult jniResult = new WordRecognizerJNI$JNIResult();
    // The stroke list's name goes in as the language argument and its finished flag as
    // processFurtherCorrectionEvents; native code fills jniResult in place.
    recognizeJNI(nativeHandle, rawStrokes, sl.getWidth(), sl.getHeight(), sl.getName(), 
                 sl.isFinished(), jniResult);
    long after = System.currentTimeMillis();
    // Priority 2 is VERBOSE, and the times are in milliseconds. For example, before 1000,
    // afterCopy 1004 and after 1054 log "Copy: 4   Recognize: 50   Total: 54".
    Log.println(2, "WordRecognizerJNI", String.format("Copy: %d"
        + "   Recognize: %d   Total: %d", afterCopy - before, after - afterCopy, after - before));
    // This DEBUG-level dump throws if native code left any JNIResult array null.
    Log.println(3, "WordRecognizerJNI", jniResult.toString());
    
    // The result text is empty, and the candidates keep the order the native code gave them.
    return new RecognitionResult(jniResult.results, jniResult.scores);
  }
}
