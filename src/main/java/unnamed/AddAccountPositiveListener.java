package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system screen to add a Google account; its result (request code 2) takes the first
 * account found.
 */
public final class AddAccountPositiveListener implements Runnable {
    public final Activity activity;

    public AddAccountPositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {"com.google"});
        activity.startActivityForResult(intent, 2);
    }
}
