/*
 * Receives the source and target language lists from the translate provider, installs them into
 * the extension's source and target selections, and then always notifies the extension with false.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.ITranslateProvider;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

import java.util.Map;

public final class LanguageListCallback implements ITranslateProvider.LanguageCallback {
  public final TranslateUIExtension extension;

  public LanguageListCallback(TranslateUIExtension extension) {
    this.extension = extension;
  }

  @Override
  public final void onGetLanguages(Map<String, String> originLangs, Map<String, String> targetLangs) {
    // A source map with zero or one entry is ignored, while any non-empty target map is applied;
    // null maps are skipped.
    if (originLangs != null && originLangs.size() > 1) {
      extension.translateLanguage.sourceLanguage.updateAllLanguageList(originLangs);
    }
    if (targetLangs != null && !targetLangs.isEmpty()) {
      extension.translateLanguage.targetLanguage.updateAllLanguageList(targetLangs);
    }
    extension.onLanguageChanged(false);
  }
}
