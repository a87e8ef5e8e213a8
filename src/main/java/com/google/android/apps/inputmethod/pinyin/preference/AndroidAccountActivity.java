/*
 * Picks the Android account used for dictionary sync and then starts fetching its auth token. The
 * path depends on the account support type: 1 opens the system account chooser, 2 shows a list of
 * registered accounts, and any other value asks whether to add an account. In `onActivityResult`,
 * a chosen name is stored in the account preference and an `AccountFetchTask` is started; a
 * cancel, or no registered accounts, ends the activity with `RESULT_CANCELED`. The static
 * accessors expose the preferences and the token fetch, given an activity instance.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.inputmethod.pinyin.R;

import unnamed.AccountFetchTask;
import unnamed.AccountSelectListener;
import unnamed.AddAccountNegativeListener;
import unnamed.AddAccountPositiveListener;
import unnamed.CancelListener;
import unnamed.DialogHelper;

/**
 * Activity to select Android account.
 */
public class AndroidAccountActivity extends Activity {

  private Preferences userPrefs;

  public static Preferences getUserPrefs(AndroidAccountActivity activity) {
    return activity.userPrefs;
  }

  public static void fetchAuthTokenFor(AndroidAccountActivity activity) {
    activity.fetchAuthToken();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    userPrefs = Preferences.get(this);

    int accountType = AndroidAccountUtils.getAccountSupportType(this);
    if (accountType == 1) {
      // Limits the chooser to accounts of type com.google and always shows the prompt, even when
      // only one account exists.
      Intent intent = AccountManager.newChooseAccountIntent(null, null,
          new String[] { "com.google" }, true, null, null, null, null);
      startActivityForResult(intent, 1);
    } else if (accountType == 2) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.android_account_selection);
      String[] accountNames = AndroidAccountUtils.getRegisteredAccounts(this);
      // The listener receives the same array that labels the list items.
      builder.setItems(accountNames,
                       new AccountSelectListener(this, accountNames));
      builder.setOnCancelListener(new CancelListener(this));
      builder.show();
    } else {
      DialogHelper.showConfirmDialog(
          this, null,
          getString(R.string.android_account_addition_title),
          getString(R.string.android_account_addition_text),
          new AddAccountPositiveListener(this),
          new AddAccountNegativeListener(this));
    }
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Every dialog id gets the same indeterminate progress dialog, which the user cannot cancel.
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage(getText(R.string.android_account_authenticating));
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    return dialog;
  }

  private void fetchAuthToken() {
    AccountFetchTask task = new AccountFetchTask(this);
    task.execute();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // A cancel, or a missing result intent, ends the activity with `RESULT_CANCELED`.
        if (resultCode == RESULT_OK && data != null) {
          String name = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
          userPrefs.putString(R.string.pref_key_android_account, name);

          fetchAuthToken();
        } else {
          setResult(RESULT_CANCELED, null);
          finish();
        }
        break;
      case 2:
        // Request code 2 takes the first registered account; with none registered, the activity
        // ends cancelled.
        String[] accountNames = AndroidAccountUtils.getRegisteredAccounts(this);
        if (accountNames.length > 0) {
          String name = accountNames[0];
          userPrefs.putString(R.string.pref_key_android_account, name);

          fetchAuthToken();
        } else {
          setResult(RESULT_CANCELED, null);
          finish();
        }
        break;
    }
  }
}
