package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

/** True when GIF search supports the extension's locale and the keyboard is not fullscreen. */
public final class FullscreenDisabledPredicate implements cox {
  @Override
  public final boolean a(Object obj) {
    ArtExtension artExtension = (ArtExtension) obj;
    // The locale check runs first, so the keyboard delegate is queried only when GIF search
    // supports the locale.
    if (GifSearchLocaleSupport.isGifSearchSupported(artExtension.context, artExtension.locale)) {
      if (!artExtension.getKeyboardDelegate().isFullscreenMode()) {
        return true;
      }
    }
    return false;
  }
  
  public static final cox INSTANCE = new FullscreenDisabledPredicate();

  private FullscreenDisabledPredicate() {
  }
}
