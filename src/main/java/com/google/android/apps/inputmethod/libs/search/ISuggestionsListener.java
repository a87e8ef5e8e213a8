package com.google.android.apps.inputmethod.libs.search;

import java.util.List;

/**
 * Listener interface for {@code SuggestionsManager}.
 */
public interface ISuggestionsListener {
  /**
   * Set when the client receive suggestions.
   *
   * @param suggestions suggestions from server.
   */
  void onResult(List<String> suggestions);

  /**
   * Set when the client receive an error.
   */
  void onError(ISuggestionsManager.ErrorType errorType);
}
