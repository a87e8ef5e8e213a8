/*
 * Lets the user pick or add a Google account on the device, saves the chosen name to preferences,
 * then fetches an auth token with FetchAuthTokenTask. chooseAccount branches on
 * AndroidAccountUtils.getAccountSupportType: it shows an account chooser intent on 4.0 and later,
 * a list dialog of registered accounts before that, and otherwise a dialog offering to add an
 * account. Results come back in onActivityResult, where request code 1 carries the chooser's pick
 * and request code 2 takes the first registered account. With nothing chosen, the activity
 * finishes with RESULT_CANCELED.
 */
package com.google.android.apps.inputmethod.preference;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.inputmethod.core.AlertDialogFactory;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

/**
 * Activity for Android account authentication.
 */
public class AndroidAccountActivity extends Activity {
  Preferences preferences;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = Preferences.get(this);
    // Starts account selection at once; the activity sets no content view of its own.
    chooseAccount();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Every dialog id gives the same non-cancelable authenticating spinner.
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage(getText(R.string.android_account_authenticating));
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    return dialog;
  }

  private void chooseAccount() {
    int accountSupportType = AndroidAccountUtils.getAccountSupportType(this);
    // Types 3 and 4 both fall through to the add-account branch.
    if (accountSupportType == 1) {
      // Android 4.0+. Popup the account selection dialog.
      Intent intent = AccountManager.newChooseAccountIntent(
          null,  // selectedAccount
          null,  // allowableAccounts
          new String[] {"com.google"}, // allowableAccountTypes
          true,  // alwaysPromptForAccount
          null,  // descriptionOverrideText
          null,  // authTokenType
          null,  // addAccountOptions
          null   // addAccountAuthTokenTypes
          );
      startActivityForResult(intent, 1);
    } else if(accountSupportType == 2) {
       // Before Android 4.0 with registered accounts. Pick one from a list.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.android_account_selection);
      String[] users = AndroidAccountUtils.getRegisteredAccounts(this);
      // The listener gets the same names array that the list shows, so a tapped index maps back to
      // its name.
      builder.setItems(users, new AccountSelectListener(this, users));
      builder.setOnCancelListener(new AccountCancelListener(this));
      builder.show();
    } else {
      // No Google account registered with the device.
      // Offer to add an account.
      AlertDialogFactory.twoButtonDialog(
          this,
          null,
          getString(R.string.android_account_addition_title),
          getString(R.string.android_account_addition_text),
          new AddAccountListener(this),
          new AddAccountCancelListener(this));
    }
  }

  /**
   * Package-private, so the listener classes in this package can call it.
   */
  final void fetchAuthToken() {
    new FetchAuthTokenTask(this).execute();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1: 
        // return value from the account chooser
        if (resultCode == RESULT_OK && data != null) {
          Bundle extra = data.getExtras();
          String accountName = extra.getString(AccountManager.KEY_ACCOUNT_NAME);
          preferences.putString(R.string.pref_key_android_account, accountName);
          fetchAuthToken();
        } else {  // If nothing is chosen, return RESULT_CANCELED.
          setResult(RESULT_CANCELED, null);
          finish();
        }
        break;
      // With two accounts registered the first is stored and fetched; with none the activity ends
      // with RESULT_CANCELED.
      case 2: // takes the first registered account, if any
        String[] users = AndroidAccountUtils.getRegisteredAccounts(this);
        if (users.length > 0) {
          String user = users[0];
          preferences.putString(R.string.pref_key_android_account, user);
          fetchAuthToken();
        } else {
          setResult(RESULT_CANCELED, null);
          finish();
        }
        break;
    }
  }
}
