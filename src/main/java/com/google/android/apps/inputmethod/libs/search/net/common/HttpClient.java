package com.google.android.apps.inputmethod.libs.search.net.common;

import unnamed.BitmapDecoder;

/**
 * Generic interface for an HTTP client used to make web requests.
 */
public interface HttpClient {
  /**
   * Executes a request and returns the response.
   *
   * @return the response
   */
  BitmapDecoder executeRequest(BitmapDecoder requestContext);
}
