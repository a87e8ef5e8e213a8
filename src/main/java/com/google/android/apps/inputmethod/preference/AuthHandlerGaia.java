/*
 * Wraps the AccountActivity screen in the AuthHandler contract. authenticate wraps an Intent for
 * that activity in Credentials, and handleActivityResult turns its "token" extra into Credentials.
 * refreshAuthToken gets a token by calling AccountActivity.login directly, with no stored account
 * name, and the class keeps no state beyond the Context.
 */
package com.google.android.apps.inputmethod.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.apps.inputmethod.pinyin.preference.AccountActivity;
import com.google.android.inputmethod.pinyin.R;

/**
 * User credentials handler based on {@link AccountActivity}.
 */
public class AuthHandlerGaia implements AuthHandler {
  private final Context context;

  public AuthHandlerGaia(Context context) {
    this.context = context;
  }

  @Override
  public void initialize() {
    // do nothing.
  }

  @Override
  public void destroy() {
    // do nothing.
  }

  @Override
  public Credentials authenticate() {
    Intent intent = new Intent(context, AccountActivity.class);
    return new Credentials(intent);
  }

  @Override
  public Credentials handleActivityResult(int resultCode, Intent data) {
    // Only RESULT_OK with both an Intent and extras gives Credentials. OK without them shows a
    // toast and returns null, and any other code returns null silently.
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          // returned gaia account
          String token = extras.getString("token");

          return new Credentials(token);
        }
      }
      // failed authentication
      Toast.makeText(context, R.string.setting_sync_authentication_failed,
        Toast.LENGTH_SHORT).show();
    }
    return null;
  }

  @Override
  public String refreshAuthToken() {
    return AccountActivity.login(context);
  }
}
