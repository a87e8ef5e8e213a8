package com.google.android.apps.inputmethod.pinyin.preference;

import android.content.Intent;

import com.google.android.apps.inputmethod.preference.AuthHandler.Credentials;

/**
 * Interface for all types of authentications on server.
 */
public interface AuthHandler {

  /**
   * Initializes the handler.
   */
  public void initialize();

  /**
   * Releases the handler.
   */
  public void destroy();

  /**
   * Authenticates the user. The result holds either the credentials or an
   * intent to run, whose result is passed to
   * {@link #handleActivityResult(int resultCode, Intent data)}.
   */
  public Credentials authenticate();

  /**
   * Handles credentials from authentication activities requested before.
   */
  public Credentials handleActivityResult(int resultCode, Intent data);

  /**
   * Refreshes the authentication token.
   */
  public String refreshAuthToken();
}
