package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.pinyin.preference.AndroidAccountActivity;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.inputmethod.pinyin.R;

/**
 * Fetches the auth token of the stored account off the main thread behind the progress dialog,
 * then ends the activity with the token in the "token" extra, or as cancelled without one.
 */
public final class AccountFetchTask extends AsyncTask<Void, Void, String> {
    public final AndroidAccountActivity activity;

    public AccountFetchTask(AndroidAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showDialog(0);
    }

    @Override
    protected String doInBackground(Void... params) {
        String accountName = AndroidAccountActivity.getUserPrefs(activity)
                .getString(R.string.pref_key_android_account);
        return AndroidAccountUtils.getAuthToken(activity, activity, accountName);
    }

    @Override
    protected void onPostExecute(String token) {
        activity.removeDialog(0);
        if (token != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("token", token));
        } else {
            activity.setResult(Activity.RESULT_CANCELED, null);
        }
        activity.finish();
    }
}
