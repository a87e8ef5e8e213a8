package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Dialogs that ask the user to confirm a setting before it is turned on, and the settings items
 * that follow another item or the device.
 */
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

  /**
   * Makes the preference whose key is the string keyId depend on the check box whose key is the
   * string checkBoxKeyId: the item is turned off (greyed) while the box is unchecked.
   */
  public static void hidePreferenceWhen(Context context, PreferenceScreen screen, int keyId,
      int checkBoxKeyId) {
    Preference preference = screen.findPreference(context.getString(keyId));
    if (preference != null) {
      preference.setDependency(context.getString(checkBoxKeyId));
    }
  }

  /**
   * Takes the preference whose key is the string keyId, which does nothing on this device, off the
   * category whose key is the string categoryKeyId ({@link AttributeUtil#removePreference}).
   */
  public static void ensurePreference(Context context, PreferenceScreen screen, int categoryKeyId,
      int keyId) {
    AttributeUtil.removePreference(context, screen, keyId, categoryKeyId);
  }
}
