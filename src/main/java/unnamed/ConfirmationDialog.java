package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/** Dialogs that ask the user to confirm a setting before it is turned on. */
public final class ConfirmationDialog {
  private ConfirmationDialog() {
  }

  /** Asks with the title and message; OK checks the box, Cancel leaves it unchecked. */
  public static void show(Context context, CharSequence title, CharSequence message,
      final CheckBoxPreference preference) {
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            preference.setChecked(true);
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
