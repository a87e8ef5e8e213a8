package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.pinyin.preference.AndroidAccountActivity;
import com.google.android.inputmethod.pinyin.R;

/**
 * Stores the account picked from the list and fetches its auth token.
 */
public final class AccountSelectListener implements DialogInterface.OnClickListener {
    public final AndroidAccountActivity activity;
    public final String[] accountNames;

    public AccountSelectListener(AndroidAccountActivity activity, String[] accountNames) {
        this.activity = activity;
        this.accountNames = accountNames;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AndroidAccountActivity.getUserPrefs(activity)
                .putString(R.string.pref_key_android_account, accountNames[which]);
        AndroidAccountActivity.fetchAuthTokenFor(activity);
    }
}
