/*
 * Guava predicate over an ArtExtension that holds only when SearchArtHelper.isReady accepts the
 * extension's experiment key together with the helper's support check and the GIF locale check,
 * and the keyboard delegate is not in fullscreen mode.
 */
package unnamed;

import com.google.common.base.Predicate;
import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

import java.util.Locale;

/**
 * Checks whether the {@link ArtExtension} is ready to be used and the keyboard is not in
 * fullscreen mode.
 */
public final class ArtExtensionReadyPredicate implements Predicate {
  @Override
  public final boolean apply(Object obj) {
    // The input must be an ArtExtension, or the cast throws ClassCastException.
    ArtExtension param = (ArtExtension) obj;
    SearchArtHelper helper = SearchArtHelper.INSTANCE;
    Context context = param.context;
    ExperimentKey experimentKey = param.metricsKey;
    Locale locale = param.currentLocale;
    boolean test =
        SearchArtHelper.isReady(experimentKey, helper.isSupported(context, experimentKey),
                                GifSearchLocaleSupport.isGifSearchSupported(context, locale));
    // The fullscreen query runs only after the readiness test passes.
    if (test) {
      if (!param.getKeyboardDelegate().isFullscreenMode()) {
        return true;
      }
    }
    return false;
  }
  
  public static final Predicate INSTANCE = new ArtExtensionReadyPredicate();

  private ArtExtensionReadyPredicate() {
  }
}
