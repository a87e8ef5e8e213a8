package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettingsFragment;

/**
 * Shows the dictionary settings dialog whose id is the "id" argument; the dialog is made by the
 * settings of the target fragment.
 */
public final class DictionaryDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AbstractDictionarySettingsFragment target =
                (AbstractDictionarySettingsFragment) getTargetFragment();
        return target.settings.createDialog(getArguments().getInt("id"));
    }
}
