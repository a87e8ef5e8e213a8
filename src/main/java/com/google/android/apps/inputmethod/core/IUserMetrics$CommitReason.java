package com.google.android.apps.inputmethod.core;

/**
 * The reason an Ime commits its text.
 */
public enum IUserMetrics$CommitReason {
  /**
   * Passed to IUserMetrics.trackCommitText along with type and typeMode.
   */
  SPACE, ENTER, PUNCTUATION, SELECT_CANDIDATE, FINISH_INPUT, UNKNOWN
}
