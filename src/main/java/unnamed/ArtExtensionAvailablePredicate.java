/*
 * Stateless Guava predicate that ignores its input and reports ArtExtension.isAvailable(); use the
 * shared INSTANCE, since the constructor is private.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.android.apps.inputmethod.libs.search.ArtExtension;

public final class ArtExtensionAvailablePredicate implements Predicate {
  @Override
  public final boolean apply(Object obj) {
    return ArtExtension.isAvailable();
  }
  
  public static final Predicate INSTANCE = new ArtExtensionAvailablePredicate();

  private ArtExtensionAvailablePredicate() {
  }
}
