package com.google.android.apps.inputmethod.core;

/**
 * Type of the selected candidate.
 */
public enum IUserMetrics$CandidateType {
  /**
   * Passed to IUserMetrics.trackSelectCandidate along with the chosen candidate.
   */
  TEXT, READING, PREDICT
}
