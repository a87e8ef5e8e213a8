package com.google.android.apps.inputmethod.core;

/**
 * Reason the input is finished.
 */
public enum IUserMetrics$FinishReason {
  /**
   * Passed to IUserMetrics.trackFinishReason when input ends.
   */
  COMMITTED, CANCELLED
}
