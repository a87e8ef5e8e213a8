/*
 * Supplies AuthHandler credentials by sending the user to AccountActivity and reading a token back
 * from its result.
 */
package com.google.android.inputmethod.pinyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * Implementation of AuthHandler interface.
 */
public class AuthHandlerImpl implements AuthHandler {


  public AuthHandlerImpl(Context context) {
    mContext = context;
  }

  public void initialize() {
  }

  public void destroy() {
  }

  /**
   * Always returns intent credentials, never a token string, so callers always go through an
   * activity result.
   */
  public Credentials authenticate() {
    Intent intent = new Intent(mContext, AccountActivity.class);
    return new Credentials(intent);
  }

  public Credentials handleActivityResult(final int resultCode,
                                          final Intent intent) {
    // A non-OK result returns null with no message; an OK result without extras shows a failure
    // toast and also returns null. The token from the extras is passed on as it is, even when the
    // key is absent.
    if (resultCode == Activity.RESULT_OK) {
      // The account activity returns the token in the result extras.
      if (intent != null) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
          String token = extras.getString("token");
          return new Credentials(token);
        }
      }
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "No token returned");
      }
      Toast.makeText(mContext, R.string.setting_sync_authentication_failed,
                     Toast.LENGTH_SHORT).show();
    }
    return null;
  }

  private Context mContext = null;
  private static String TAG = "AuthHandlerImpl";
}
