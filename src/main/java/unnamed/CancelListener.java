package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Ends the activity as cancelled when its dialog is cancelled.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
