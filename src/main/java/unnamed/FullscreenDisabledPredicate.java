package unnamed;

import com.google.common.base.Predicate;
import com.google.android.apps.inputmethod.libs.search.ArtExtension;

/** True when GIF search supports the extension's locale and the keyboard is not fullscreen. */
public final class FullscreenDisabledPredicate implements Predicate {
  @Override
  public final boolean apply(Object obj) {
    ArtExtension artExtension = (ArtExtension) obj;
    // The locale check runs first, so the keyboard delegate is queried only when GIF search
    // supports the locale.
    if (GifSearchLocaleSupport.isGifSearchSupported(artExtension.context, artExtension.currentLocale)) {
      if (!artExtension.getKeyboardDelegate().isFullscreenMode()) {
        return true;
      }
    }
    return false;
  }
  
  public static final Predicate INSTANCE = new FullscreenDisabledPredicate();

  private FullscreenDisabledPredicate() {
  }
}
