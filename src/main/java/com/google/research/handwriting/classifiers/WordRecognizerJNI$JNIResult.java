/*
 * Carries per-hypothesis output from native recognition: results[i] goes with scores[i], cuts[i]
 * and segments[i]. toString renders all of them for logging.
 */
package com.google.research.handwriting.classifiers;

import java.util.Locale;

/**
 * Struct filled in by the native layer.
 */
class WordRecognizerJNI$JNIResult {
  String[] results;

  float[] scores;

  int[][][] segments;

  int[][][] cuts;

  /**
   * Assumes every array is non-null and that scores, cuts and segments each have at least
   * results.length entries; otherwise it throws.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(String.format(Locale.ROOT, "results.length:%d \n", results.length));
    builder.append(String.format(Locale.ROOT, "scores.length:%d \n", scores.length));
    builder.append(String.format(Locale.ROOT, "cuts.length:%d \n", cuts.length));
    builder.append(String.format(Locale.ROOT, "segments.length:%d \n", segments.length));
    for (int i = 0; i < results.length; i++) {
      builder.append(String.format(Locale.ROOT, "i = %d: %s %f \n", i, results[i],
                                   scores[i]));
      builder.append(" Cuts:");
      // Each cut prints as its values with a trailing comma, so {3,5} becomes " (3,5,)".
      for (int j = 0; j < cuts[i].length; j++) {
        builder.append(" (");
        for (int k = 0; k < cuts[i][j].length; k++) {
          builder.append(cuts[i][j][k]);
          builder.append(",");
        }
        builder.append(")");
      }
      builder.append("\n");
      for (int j = 0; j < segments[i].length; j++) {
        // Needs at least two values per segment: the first two form the range and any others
        // follow. For example, {0,3,7} prints " Segment: (0 - 3) 7".
        builder.append(String.format(Locale.ROOT, " Segment: (%d - %d)", segments[i][j][0],
                                     segments[i][j][1]));
        for (int k = 2; k < segments[i][j].length; k++) {
          builder.append(" ");
          builder.append(segments[i][j][k]);
        }
        builder.append("\n");
      }
    }
    return builder.toString();
  }
}
