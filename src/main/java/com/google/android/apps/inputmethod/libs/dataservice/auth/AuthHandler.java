package com.google.android.apps.inputmethod.libs.dataservice.auth;

import android.content.Intent;

import unnamed.AuthResult;

/**
 * Covers the authentication steps: authenticating, handling the returned activity result, and
 * refreshing the token.
 */
public interface AuthHandler {
    AuthResult authenticate();

    void destroy();

    AuthResult handleActivityResult(int resultCode, Intent data);

    void initialize();

    String refreshAuthToken();
}
