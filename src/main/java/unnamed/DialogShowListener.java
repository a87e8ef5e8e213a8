package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Listener that enables or disables the dialog's positive button once the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final boolean enabled;

    /**
     * @param dialog The dialog being shown.
     * @param enabled Whether the positive button is enabled.
     */
    public DialogShowListener(AlertDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }
}
