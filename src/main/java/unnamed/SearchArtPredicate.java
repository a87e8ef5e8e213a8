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
  public final boolean apply(Object obj) {
    ArtExtension param = (ArtExtension) obj;
    return SearchArtHelper.INSTANCE.isSupported(param.context, param.metricsKey);
  }
  
  public static final Predicate INSTANCE = new SearchArtPredicate();

  private SearchArtPredicate() {
  }
}
