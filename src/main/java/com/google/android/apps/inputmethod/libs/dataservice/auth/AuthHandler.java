/*
 * Lifecycle contract for an authenticator: initialize, obtain Credentials directly or from an
 * activity result, refresh the token, and destroy.
 */
package com.google.android.apps.inputmethod.libs.dataservice.auth;

import android.content.Intent;

import com.google.android.apps.inputmethod.preference.AuthHandler.Credentials;

public interface AuthHandler {
    Credentials authenticate();

    void destroy();

    Credentials handleActivityResult(int resultCode, Intent data);

    void initialize();

    String refreshAuthToken();
}
