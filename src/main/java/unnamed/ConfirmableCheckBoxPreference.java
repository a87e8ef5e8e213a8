/*
 * A synced checkbox preference that can hold back a switch to on until the user confirms it in a
 * dialog built from its title and message fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.preference.widget.AutoSyncedCheckBoxPreference;

public final class ConfirmableCheckBoxPreference extends AutoSyncedCheckBoxPreference {
    public CharSequence dialogTitle;
    public CharSequence dialogMessage;

    public ConfirmableCheckBoxPreference(Context context) {
        super(context);
    }

    // Turning the option on first asks for confirmation when a title and message are set.
    @Override
    protected final boolean callChangeListener(Object newValue) {
        if (!super.callChangeListener(newValue)) {
            return false;
        }
        // Because of short-circuiting, newValue is cast to Boolean only when both texts are set.
        // Turning the box off never prompts.
        if (TextUtils.isEmpty(this.dialogTitle) || TextUtils.isEmpty(this.dialogMessage) || !((Boolean) newValue).booleanValue()) {
            return true;
        }
        ConfirmationDialog.show(getContext(), this.dialogTitle, this.dialogMessage, this);
        // Returning false keeps the change from being applied now; the dialog is handed this
        // preference.
        return false;
    }
}
