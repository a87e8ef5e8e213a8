/*
 * Implements AuthHandler by sending the user to AccountActivity and reading a token back from its
 * result. authenticate wraps an Intent for AccountActivity in Credentials, and
 * handleActivityResult turns the returned extras into token Credentials. refreshAuthToken asks
 * AccountActivity for a token directly.
 */
package com.google.android.apps.inputmethod.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.apps.inputmethod.R;

public class AuthHandlerImpl implements AuthHandler {
    private static String logTag ="AuthHandlerImpl";
    private Context context = null;

    public AuthHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public Credentials authenticate() {
        Intent intent = new Intent(context, AccountActivity.class);
        return new Credentials(intent);
    }

    @Override
    public Credentials handleActivityResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, returns null without a toast.
        if (resultCode == Activity.RESULT_OK){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // A missing "token" key makes getString return null, so the Credentials hold a
                    // null token.
                    String token = extras.getString("token");
                    return new Credentials(token);
                }
            }
            // Reached on RESULT_OK with no data or no extras.
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "No token returned");
            }
            Toast.makeText(context, R.string.setting_sync_authentication_failed,
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        return null;
    }

    @Override
    public String refreshAuthToken() {
        return AccountActivity.getAuthToken(context);
    }

}
