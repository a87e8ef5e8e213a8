/*
 * Wraps a native single-character recognizer. The constructor reads the model, weights and an
 * optional extra file through AssetLoader and hands them to initJNI, whose returned handle is used
 * by the native calls. recognize converts strokes to nested float arrays and passes a score buffer
 * for the native code to fill. It returns the native labels with those scores and logs timings.
 * finalize passes the handle to deinitJNI.
 */
package com.google.research.handwriting.classifiers;

import android.content.Context;
import android.util.Log;

import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.StrokeList;

import java.io.IOException;

import unnamed.AssetLoader;
import unnamed.Recognizer;
import unnamed.RecognizerConfig;

/**
 * Using a native language implementation, this code attempts to compute
 *  a list of scored glyphs.
 *
 */
public class SingleCharRecognizerJNI extends Recognizer {

  /**
   * Set once in the constructor and passed to recognizeJNI and deinitJNI.
   */
  private final long nativeHandle;
  /**
   * Its numClasses sizes the native model setup and each score buffer.
   */
  private RecognizerConfig config;

  private static final String LOG_TAG = "SingleCharacterRecognizerJNI";

  private native long initJNI(byte [] data, byte [] weights, byte[] data2, int numClasses);
  private native String [] recognizeJNI(long handle, float [][][] strokes,
                                        int numStrokes, int totalPoints, float [] scores);
  private native String [] supportedClassesJNI(long handle);
  private native void deinitJNI(long handle);
  @SuppressWarnings("unused")
  private native void gestureSearchJNI(long handle, float [][][] strokes,
      int numStrokes, int totalPoints, String [] outputStrings, float [] outputScores, boolean reserved);

  // Load the JNI code.
  static {
    // Runs when the class is initialized, before any native method here can be called.
    JNIHelpers.loadNativeLibraries(false);
  }

  @Override
  protected void finalize() {
    deinitJNI(nativeHandle);
  }

  public SingleCharRecognizerJNI(RecognizerConfig config, Context resources) throws IOException {
    this.config = config;
    byte [] data = JNIHelpers.toByteArray(AssetLoader.load(config.modelFile, resources));

    // A type other than "loglin" is only logged; loading and setup still continue.
    if (!config.modelType.contentEquals("loglin")) {
      Log.e(LOG_TAG, "JNI classifier currently only knows loglin");
    }
    byte [] weights = JNIHelpers.toByteArray(AssetLoader.load(config.weightsFile, resources));
    // An empty extraFile name sends null to initJNI instead of bytes.
    byte [] gestureModel = (config.extraFile.length() > 0) ?
        JNIHelpers.toByteArray(AssetLoader.load(config.extraFile, resources)) : null;
    nativeHandle = initJNI(data, weights, gestureModel, config.numClasses);
  }

  @Override
  public RecognitionResult recognize(StrokeList strokes) {
    long start = System.currentTimeMillis();
    float [][][] arrays = JNIHelpers.toPointArray(strokes);
    // A fresh buffer on each call, so no result shares its score array with another.
    float [] scores = new float[config.numClasses];
    // Splitting at mid separates conversion from native work: start 100, mid 103 and end 140 log
    // Copy 3, Recognize 37, Total 40.
    long mid = System.currentTimeMillis();
    String [] outputs = recognizeJNI(nativeHandle, arrays, strokes.numStrokes(),
        strokes.totalPoints(), scores);
    long end = System.currentTimeMillis();
    Log.i(LOG_TAG,
        String.format("Copy: %d   Recognize: %d   Total: %d", mid - start, end - mid, end - start));
    return new RecognitionResult(outputs, scores);
  }

}
