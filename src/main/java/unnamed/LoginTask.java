package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.pinyin.preference.AccountActivity;

/**
 * Signs in with the account and password the activity stored, off the main thread behind its
 * progress dialog, then ends the activity with the auth token (null when the sign-in failed) in
 * the "token" extra.
 */
public final class LoginTask extends AsyncTask<Void, Void, String> {
    public final AccountActivity activity;

    public LoginTask(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showDialog(0);
    }

    @Override
    protected String doInBackground(Void... params) {
        return AccountActivity.login(activity);
    }

    @Override
    protected void onPostExecute(String token) {
        activity.removeDialog(0);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("token", token));
        activity.finish();
    }
}
