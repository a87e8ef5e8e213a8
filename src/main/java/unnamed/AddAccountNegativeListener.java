package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Declining to add an account ends the activity as cancelled.
 */
public final class AddAccountNegativeListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AddAccountNegativeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
