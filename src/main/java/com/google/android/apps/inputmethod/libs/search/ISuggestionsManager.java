package com.google.android.apps.inputmethod.libs.search;

/**
 * Provides suggestions for the user while they are typing.
 */
public interface ISuggestionsManager {
  /**
   * Requests suggestions for the given query string asynchronously.
   */
  void getSuggestionsAsync(String query);

  /**
   * Cancels any inflight request.
   */
  void cancel();

  // Possible errors generated when suggestions is not available.
  static enum ErrorType {
    ILLEGAL_SERVER_REQUEST,
    CONNECTION_FAILURE,
    SERVER_ERROR,
    ILLEGAL_SERVER_RESPONSE
  }
}
