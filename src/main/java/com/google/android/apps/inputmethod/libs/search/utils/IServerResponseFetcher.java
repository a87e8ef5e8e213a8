package com.google.android.apps.inputmethod.libs.search.utils;

import java.util.List;

/**
 * Callback interface for interacting with a server.
 *
 * @param <T> The return type of the server fetcher.
 */
public interface IServerResponseFetcher<T> {
  /**
   * Calls the server with the given request context and returns the response.
   *
   * @param requestContext The query with which to call the server.
   * @return The return result in a list, or null when the server could not be reached.
   */
  List<T> getServerResponse(String requestContext);

  /**
   * Resets any internal state in this implementation that is not valid for a new request.
   */
  void reset();
}
