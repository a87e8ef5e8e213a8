package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Listener that passes the dialog and a flag on once the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final boolean enabled;

    /**
     * @param dialog The dialog being shown.
     * @param enabled Flag passed on together with the dialog.
     */
    public DialogShowListener(AlertDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AuthResult.onDialogShown(dialog, enabled);
    }
}
