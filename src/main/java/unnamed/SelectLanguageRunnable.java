/*
 * Reads the adapter's selected tag, dismisses the dialog, and then passes that tag to the dialog's
 * listener.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.LanguageSettingsDialog;

public final class SelectLanguageRunnable implements Runnable {
    public final LanguageSettingsDialog dialog;

    public SelectLanguageRunnable(LanguageSettingsDialog languageSettingsDialog) {
        this.dialog = languageSettingsDialog;
    }

    @Override
    public final void run() {
        String tag = this.dialog.adapter.selectedTag;
        this.dialog.dismiss();
        this.dialog.listener.select(tag);
    }
}
