package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows dialogs over the keyboard's window.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Shows a dialog that runs accept on OK and cancel on Cancel. */
    public static Dialog showConfirmDialog(Context context, IBinder token, CharSequence title,
            CharSequence message, final Runnable accept, final Runnable cancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> accept.run())
                .setNegativeButton(android.R.string.cancel, (d, which) -> cancel.run())
                .create();
        showDialog(dialog, token, title, message);
        return dialog;
    }

    /** Attaches the dialog to the window of token, sets its title and message and shows it. */
    public static void showDialog(Dialog dialog, IBinder token, CharSequence title,
            CharSequence message) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = token;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).setMessage(message);
        }
        dialog.show();
        // Links in the message take taps only with a movement method.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
