/*
 * Clears the service's pickerDialog field when the dialog is dismissed, so the service no longer
 * refers to a dialog that is gone.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ImeService service;

    DialogDismissListener(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.service.pickerDialog = null;
    }
}
