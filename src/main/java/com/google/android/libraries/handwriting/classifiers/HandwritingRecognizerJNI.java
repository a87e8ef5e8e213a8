/*
 * An abstract base for recognizers backed by native storage, whose handle is kept in
 * nativePointer. Subclasses supply deinitJNI and recognizeJNI. Native code fills JNIResult with
 * parallel arrays of candidates, scores and segmentations. finalize releases the native storage at
 * most once, through deinitJNI.
 */
package com.google.android.libraries.handwriting.classifiers;

import com.google.android.apps.common.proguard.UsedByNative;

import java.util.Locale;

import unnamed.BaseRecognizer;

public abstract class HandwritingRecognizerJNI extends BaseRecognizer {
    /**
     * A nonzero value means native storage is live. It is reset to 0 once that storage is
     * released.
     */
    public long nativePointer;

    @UsedByNative
    public static class JNIResult {
        /**
         * The entry at each index i of results pairs with scores[i], segmentationStrings[i] and
         * segmentationPoints[i].
         */
        @UsedByNative
        public String[] results;
        @UsedByNative
        public float[] scores;
        /**
         * Indexed as [result][segment][point][0..3]. toString prints values 0 and 1 as the first
         * (s, p) pair and values 2 and 3 as the second pair.
         */
        @UsedByNative
        public int[][][][] segmentationPoints;
        @UsedByNative
        public String[][] segmentationStrings;

        protected JNIResult() {
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format(Locale.ROOT, "results.length:%d \n", new Object[]{Integer.valueOf(this.results.length)}));
            sb.append(String.format(Locale.ROOT, "scores.length:%d \n", new Object[]{Integer.valueOf(this.scores.length)}));
            sb.append(String.format(Locale.ROOT, "segmentationStrings.length:%d \n", new Object[]{Integer.valueOf(this.segmentationStrings.length)}));
            sb.append(String.format(Locale.ROOT, "segmentationPoints.length:%d \n", new Object[]{Integer.valueOf(this.segmentationPoints.length)}));
            // This assumes scores and segmentationStrings are at least as long as results, and
            // that each segmentationPoints[i] is at least as long as segmentationStrings[i]. If
            // they are shorter, an ArrayIndexOutOfBoundsException is thrown. Null arrays make
            // toString throw a NullPointerException.
            for (int i = 0; i < this.results.length; i++) {
                sb.append(String.format(Locale.ROOT, "Result %d: %s %f \n", new Object[]{Integer.valueOf(i), this.results[i], Float.valueOf(this.scores[i])}));
                sb.append(String.format(Locale.ROOT, "num_segments: %d\n", new Object[]{Integer.valueOf(this.segmentationStrings[i].length)}));
                sb.append("segmentation: \n");
                for (int s = 0; s < this.segmentationStrings[i].length; s++) {
                    sb.append(this.segmentationStrings[i][s]);
                    sb.append(" : ");
                    for (int p = 0; p < this.segmentationPoints[i][s].length; p++) {
                        sb.append("(s=").append(this.segmentationPoints[i][s][p][0]);
                        sb.append(" p=").append(this.segmentationPoints[i][s][p][1]).append(")-");
                        sb.append("(s=").append(this.segmentationPoints[i][s][p][2]);
                        sb.append(" p=").append(this.segmentationPoints[i][s][p][3]).append(") ");
                    }
                    sb.append("\n");
                }
                sb.append("\n");
            }
            return sb.toString();
        }
    }

    public abstract void deinitJNI(long storage);

    protected abstract void recognizeJNI(long storage, float[][][] strokes, int topK, int beamSize, String settings, String postprocessorName, boolean enabled, JNIResult result);

    protected void finalize() throws Throwable {
        // The zero check, with the reset that follows, keeps deinitJNI from being called twice on
        // the same storage.
        if (this.nativePointer != 0) {
            deinitJNI(this.nativePointer);
            this.nativePointer = 0;
        }
        super.finalize();
    }
}
