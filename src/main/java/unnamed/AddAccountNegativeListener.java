package unnamed;

import android.app.Activity;

/**
 * Declining to add an account ends the activity as cancelled.
 */
public final class AddAccountNegativeListener implements Runnable {
    public final Activity activity;

    public AddAccountNegativeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
