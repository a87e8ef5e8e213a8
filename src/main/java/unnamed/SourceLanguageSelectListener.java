/*
 * Handles a source language picked in the settings dialog: it logs the change, selects the
 * language, clears the extension's last source request and records the change time, then notifies
 * the extension with true.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.LanguageSettingsDialog;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

public final class SourceLanguageSelectListener
    implements LanguageSettingsDialog.LanguageSelectListener {

  public final TranslateUIExtension extension;

  public SourceLanguageSelectListener(TranslateUIExtension extension) {
    this.extension = extension;
  }

  @Override
  public final void select(String language) {
    extension.metrics.logEvent(TranslateEvent.CHANGE_LANGUAGE_SOURCE);
    extension.selectSourceLanguage(language, true);
    extension.lastSourceRequest = null;
    extension.languageChangedTimeMillis = System.currentTimeMillis();
    extension.onLanguageChanged(true);
  }

}
