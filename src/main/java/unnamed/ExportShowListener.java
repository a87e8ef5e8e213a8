package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;

/**
 * Once the export dialog shows, its OK button exports the user dictionary to the typed file name;
 * an empty name keeps the dialog open.
 */
public final class ExportShowListener implements DialogInterface.OnShowListener {
    public final AbstractDictionarySettings settings;
    public final AlertDialog dialog;

    public ExportShowListener(AbstractDictionarySettings settings, AlertDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = AbstractDictionarySettings.getExportEditText(settings)
                                .getText().toString().trim();
                        if (!name.isEmpty()) {
                            dialog.dismiss();
                            AbstractDictionarySettings.getExportPreference(settings)
                                    .setEnabled(false);
                            AbstractDictionarySettings.getImportExportController(settings)
                                    .startUserDictionaryExport(name);
                        }
                    }
                });
    }
}
