/*
 * Holds the result of an authentication step, either an Intent to launch for user interaction or a
 * token string; each constructor sets one and leaves the other null.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.Intent;

public final class AuthHandler$Credentials {
    private Intent intent = null;
    private String token = null;

    public AuthHandler$Credentials(Intent intent) {
        this.intent = intent;
    }

    public AuthHandler$Credentials(String token) {
        this.token = token;
    }

    public Intent getCredentialsIntent() {
        return intent;
    }

    public String getCredentialsString() {
        return token;
    }

}
