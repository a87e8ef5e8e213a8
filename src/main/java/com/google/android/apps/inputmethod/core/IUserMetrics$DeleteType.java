package com.google.android.apps.inputmethod.core;

/**
 * Type of the delete action.
 */
public enum IUserMetrics$DeleteType {
  /**
   * Passed to IUserMetrics.trackDelete as the kind of delete performed.
   */
  DELETE_COMPOSING, DELETE_RESULT
}
