package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;

/**
 * Once the import dialog shows, its OK button starts importing the typed path; the dialog stays
 * open when the file does not exist.
 */
public final class ImportShowListener implements DialogInterface.OnShowListener {
    public final AbstractDictionarySettings settings;
    public final AlertDialog dialog;

    public ImportShowListener(AbstractDictionarySettings settings, AlertDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String path = AbstractDictionarySettings.getImportEditText(settings)
                                .getText().toString().trim();
                        if (AbstractDictionarySettings.importDictionaryFile(settings, path)) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
