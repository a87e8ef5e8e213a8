package unnamed;

import com.google.common.base.Predicate;
import com.google.android.apps.inputmethod.libs.search.ArtExtension;

/**
 * Checks whether {@link SearchArtHelper} supports the context and experiment key of the
 * {@link ArtExtension} passed in.
 */
public final class SearchArtPredicate implements Predicate {
  /**
   * The argument must be an ArtExtension or the cast throws; the result is SearchArtHelper's
   * answer alone.
   */
  @Override
  public final boolean apply(Object input) {
    ArtExtension extension = (ArtExtension) input;
    return SearchArtHelper.INSTANCE.isSupported(extension.context, extension.metricsKey);
  }
  
  public static final Predicate INSTANCE = new SearchArtPredicate();

  private SearchArtPredicate() {
  }
}
