/*
 * Stateless Guava predicate whose result is ArtExtension.isEnabled() whatever its argument; the
 * private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.android.apps.inputmethod.libs.search.ArtExtension;

public final class ArtExtensionEnabledPredicate implements Predicate {
  public static final Predicate INSTANCE = new ArtExtensionEnabledPredicate();

  private ArtExtensionEnabledPredicate() {
  }

  @Override
  public final boolean apply(Object obj) {
    return ArtExtension.isEnabled();
  }
}
