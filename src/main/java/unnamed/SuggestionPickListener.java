/*
 * Commits the current translation with the pick-alternative event when an alternative is picked,
 * but only while the translate view exists and the extension is shown; the before and after
 * strings are unused.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.SuggestionSpanLocalBroadCastReceiver;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

public final class SuggestionPickListener
    implements SuggestionSpanLocalBroadCastReceiver.SuggestionPickedListener {
  public final TranslateUIExtension extension;

  public SuggestionPickListener(TranslateUIExtension extension) {
    this.extension = extension;
  }

  @Override
  public final void onPicked(String before, String after) {
    if (extension.translateView != null && extension.isShown()) {
      extension.commitTranslation(TranslateEvent.COMMITTED_BY_PICK_ALTERNATIVE);
    }
  }
}
