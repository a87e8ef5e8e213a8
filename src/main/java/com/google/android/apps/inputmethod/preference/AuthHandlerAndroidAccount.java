/*
 * Wraps the AndroidAccountActivity screen in the AuthHandler contract. authenticate gives back
 * Credentials holding an Intent for that activity. handleActivityResult turns the activity's
 * result into Credentials holding its "token" extra. refreshAuthToken asks AndroidAccountUtils for
 * a new token for the account name kept in Preferences. initialize and destroy do nothing, so no
 * call order is needed.
 */
package com.google.android.apps.inputmethod.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.preference.AndroidAccountActivity;
import com.google.android.inputmethod.pinyin.R;

public class AuthHandlerAndroidAccount implements AuthHandler {
  private final Context context;
  /**
   * Read only by refreshAuthToken, for the stored account name.
   */
  private final Preferences preferences;

  public AuthHandlerAndroidAccount(Context context) {
    this.context = context;
    this.preferences = Preferences.get(this.context);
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
    Intent intent = new Intent(context, AndroidAccountActivity.class);
    return new Credentials(intent);
  }

  @Override
  public Credentials handleActivityResult(int resultCode, Intent data) {
    // A result other than RESULT_OK returns null with no message. An OK result that has no Intent
    // or no extras shows the failure toast and then returns null.
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          // returned android account
          String token = extras.getString("token");

          // If the extras have no "token" entry, getString yields null, and that null is still
          // wrapped and returned as Credentials rather than null.
          return new Credentials(token);
        }
      }
      // failed authentication
      Toast.makeText(context, R.string.android_account_failed, Toast.LENGTH_SHORT).show();
    }
    return null;
  }

  @Override
  public String refreshAuthToken() {
    return AndroidAccountUtils.refreshAuthToken(
        context, null, preferences.getString(R.string.pref_key_android_account));
  }
}
