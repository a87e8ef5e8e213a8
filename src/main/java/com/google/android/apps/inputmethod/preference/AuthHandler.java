package com.google.android.apps.inputmethod.preference;

import android.content.Intent;

/**
 * An interface that defines a mechanism for sign-in with Google credentials.
 */
public interface AuthHandler {
  /**
   * Halts the service and releases resources.
   */
  public void destroy();

  /**
   * Initializes the authentication handler.
   */
  public void initialize();

  /**
   * Starts authentication.
   *
   * @return The credentials, holding either a token or an intent for a
   *     sign-in activity; may be null.
   */
  public Credentials authenticate();

  /**
   * Refreshes the auth token.
   *
   * @return The new credential, if one exists, Otherwise null.
   */
  public String refreshAuthToken();

  /**
   * Used when get an activity result back.
   *
   * @param resultCode Return code from the activity.
   * @param data The intent that contains results.
   * @return The credential, if one exists; otherwise null.
   */
  public Credentials handleActivityResult(int resultCode, Intent data);

  /**
   * This class describes the credentials information.
   */
  public class Credentials {
    String credentials;
    Intent startIntent;

    public Credentials(String credentials) {
      this.credentials = credentials;
    }

    public Credentials(Intent intent) {
      this.startIntent = intent;
    }

    /**
     * @return The encoded credentials payload.
     */
    public String getCredentialsString() {
      return credentials;
    }

    /**
     * @return An intent for starting a sign-in activity.
     */
    public Intent getCredentialsIntent() {
      return startIntent;
    }
  }
}
