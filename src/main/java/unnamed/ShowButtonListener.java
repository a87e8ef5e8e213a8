package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Gives the shown dialog's OK button the focus.
 */
public final class ShowButtonListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
    }
}
