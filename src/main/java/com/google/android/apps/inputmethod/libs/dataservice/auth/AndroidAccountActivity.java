/*
 * Lets the user pick a Google account and fetches an auth token for it off the main thread.
 * onCreate launches the system account chooser only on a fresh start. onActivityResult saves the
 * chosen account name and starts AuthTokenTask, whose background step reads that saved name back,
 * fetches the token and saves it too. A progress dialog covers the fetch. The activity ends with
 * result code -1 (RESULT_OK) and the token under "token", with -1 and no data when the token is
 * empty, or with 0 when the chooser is cancelled.
 */
package com.google.android.apps.inputmethod.libs.dataservice.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import unnamed.GoogleAuthTokens;

public class AndroidAccountActivity extends Activity {
    /**
     * Both fields come from Preferences.get(this); the token is written through this one and the
     * account name through preferences.
     */
    public Preferences authPreferences;
    public Preferences preferences;

    /**
     * Must run only after the account name is stored, since doInBackground reads it back from
     * preferences.
     */
    final class AuthTokenTask extends AsyncTask<Void, Void, String> {
        @Override // android.os.AsyncTask
        protected final void onPreExecute() {
            // Dialog id 0 is the only id used; onCreateDialog builds the progress dialog for it.
            AndroidAccountActivity.this.showDialog(0);
        }

        @Override // android.os.AsyncTask
        protected final void onPostExecute(String result) {
            String token = result;
            // A null or empty token still finishes with RESULT_OK, only without a data intent, so
            // callers must check for the missing extra.
            if (TextUtils.isEmpty(token)) {
                AndroidAccountActivity.this.setResult(-1, null);
                AndroidAccountActivity.this.removeDialog(0);
                AndroidAccountActivity.this.finish();
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            intent.putExtras(bundle);
            AndroidAccountActivity.this.setResult(-1, intent);
            AndroidAccountActivity.this.removeDialog(0);
            AndroidAccountActivity.this.finish();
        }

        @Override // android.os.AsyncTask
        protected final String doInBackground(Void[] params) {
            // Runs on the background thread; if no account name was stored, an empty string is
            // passed on.
            String authToken = GoogleAuthTokens.getAuthToken(AndroidAccountActivity.this, AndroidAccountActivity.this, AndroidAccountActivity.this.preferences.getString(R.string.pref_key_android_account, ""));
            // The token is stored even when it is null or empty.
            AndroidAccountActivity.this.authPreferences.putString(R.string.pref_key_auth_token, authToken);
            return authToken;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.preferences = Preferences.get(this);
        this.authPreferences = Preferences.get(this);
        // Skipped when restoring saved state, so a recreated activity does not open a second
        // chooser; the pending result still arrives through onActivityResult.
        if (bundle == null) {
            // Limits the choice to accounts of type com.google, always shows the chooser even with
            // one account (the true argument), and uses request code 1.
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 1);
        }
    }

    @Override // android.app.Activity
    protected Dialog onCreateDialog(int i) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.android_account_authenticating));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays until onPostExecute removes it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled chooser or missing data ends with result 0 (RESULT_CANCELED).
                if (resultCode != -1 || data == null) {
                    setResult(0, null);
                    finish();
                    return;
                }
                // authAccount is the AccountManager key for the chosen account name.
                String string = data.getExtras().getString("authAccount");
                this.preferences.putString(R.string.pref_key_android_account, string);
                new AuthTokenTask().execute(new Void[0]);
                return;
            default:
                return;
        }
    }
}
