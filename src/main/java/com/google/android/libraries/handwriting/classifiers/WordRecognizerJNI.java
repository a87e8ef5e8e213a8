/*
 * A word-level handwriting recognizer whose native methods take the nativePointer storage handle,
 * plus a per-session handle returned by beginRecognition. The constructor creates the native
 * storage. beginRecognition opens a session and clears the time baseline. pushStroke turns each
 * point into a row of x, y, relative time and pressure. getLatticeHandle and finishRecognition
 * forward the session handle to native code.
 */
package com.google.android.libraries.handwriting.classifiers;

import android.content.res.AssetFileDescriptor;

import com.google.android.libraries.handwriting.base.Stroke;

import java.io.FileInputStream;
import java.lang.reflect.Array;

public class WordRecognizerJNI extends HandwritingRecognizerJNI {
    /**
     * A value of -1 means no baseline has been set yet. It starts at 0, so strokes pushed before
     * any beginRecognition carry absolute times.
     */
    private long startTime;

    private native void addStroke(long storage, long recoHandle, float[][] points);

    private native void decode(long storage, long recoHandle, JNIResult result);

    private native void finalizeRecognition(long storage, long recoHandle);

    private native long getLattice(long storage, long recoHandle);

    private native long getLatticeInterface(long storage, long recoHandle);

    private native void setCustomCharacterRestriction(long storage, String restriction, String restrictionType);

    private native long startRecognition(long storage, int topK, int beamSize, String postprocessorName, boolean enabled);

    @Override
    public native void deinitJNI(long storage);

    protected native long initJNICompiledInputToolsNativePointer(String settings, String recoName, long flags);

    protected native long initJNIFromAssetFileDescriptor(AssetFileDescriptor firstDescriptor, long firstOffset, long firstLength, AssetFileDescriptor secondDescriptor, long secondOffset, long secondLength, AssetFileDescriptor thirdDescriptor, long thirdOffset, long thirdLength, String settings, int mode);

    protected native long initJNIFromFileInputStream(FileInputStream firstStream, long firstOffset, long firstLength, FileInputStream secondStream, long secondOffset, long secondLength, FileInputStream thirdStream, long thirdOffset, long thirdLength, String settings, int mode);

    @Override
    protected native void recognizeJNI(long storage, float[][][] strokes, int topK, int beamSize, String settings, String postprocessorName, boolean enabled, JNIResult result);

    public WordRecognizerJNI(String settings, String reco_name) {
        // A flags value of 0 is passed.
        this.nativePointer = initJNICompiledInputToolsNativePointer(settings, reco_name, 0);
    }

    @Override
    public final long beginRecognition(int top_k, int beam_size, String postprocessor_name) {
        this.startTime = -1;
        // The enabled argument is always false here.
        return startRecognition(this.nativePointer, top_k, beam_size, postprocessor_name, false);
    }

    @Override
    public final long getLatticeHandle(long reco_handle) {
        return getLatticeInterface(this.nativePointer, reco_handle);
    }

    @Override
    public final void finishRecognition(long reco_handle) {
        finalizeRecognition(this.nativePointer, reco_handle);
    }

    @Override
    public final void pushStroke(long reco_handle, Stroke stroke) {
        // Only the first stroke with at least one point sets the baseline, so empty strokes leave
        // it at -1.
        if (this.startTime == -1 && !stroke.points.isEmpty()) {
            this.startTime = stroke.getPoint(0).time;
        }
        long storage = this.nativePointer;
        long start = this.startTime;
        // The array has one row per point and four columns. An empty stroke gives a 0-by-4 array,
        // which is still sent to addStroke.
        int[] dimensions = new int[]{stroke.points.size(), 4};
        float[][] points = (float[][]) Array.newInstance(Float.TYPE, dimensions);
        for (int i = 0; i < stroke.points.size(); i++) {
            Stroke.Point p = stroke.getPoint(i);
            points[i][0] = p.x;
            points[i][1] = p.y;
            // If the first point had time 1000 and this point has time 1250, the stored value is
            // 250.0. The long difference is narrowed to float.
            points[i][2] = (float) (p.time - start);
            points[i][3] = p.pressure;
        }
        addStroke(storage, reco_handle, points);
    }
}
