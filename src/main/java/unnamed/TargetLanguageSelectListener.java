/*
 * Handles a target language picked in the settings dialog: it logs the change, selects the
 * language, clears the extension's last target request, records the change time and notifies the
 * extension.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.LanguageSettingsDialog;
import com.google.android.apps.inputmethod.libs.translate.TranslateLanguage;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

public final class TargetLanguageSelectListener
    implements LanguageSettingsDialog.LanguageSelectListener {

  public final TranslateUIExtension extension;

  public TargetLanguageSelectListener(TranslateUIExtension extension) {
    this.extension = extension;
  }

  @Override
  public final void select(String language) {
    extension.metrics.logEvent(TranslateEvent.CHANGE_LANGUAGE_TARGET);
    TranslateLanguage translateLanguage = extension.translateLanguage;
    // Read before the new selection so it can be moved to the source side if the resulting pair is
    // rejected.
    String previousLanguage = translateLanguage.targetLanguage.getSelectedLanguage();
    translateLanguage.targetLanguage.selectLanguage(language);
    // If the new pair is not valid, the previous target becomes the source.
    boolean langChanged = !translateLanguage.areLanguagesDifferent()
        && translateLanguage.sourceLanguage.selectLanguage(previousLanguage);
    extension.lastTargetRequest = null;
    extension.languageChangedTimeMillis = System.currentTimeMillis();
    // The flag is true only if the source was also changed; for example, with source "de" and
    // target "en", picking "de" as target could make areLanguagesDifferent false, moving "en" to
    // the source.
    extension.onLanguageChanged(langChanged);
  }
}
