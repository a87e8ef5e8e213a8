package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

public final class ArtExtensionAvailablePredicate implements cox {
  /**
   * The argument is ignored; the result depends only on ArtExtension.isAvailable().
   */
  @Override
  public final boolean a(Object obj) {
    return ArtExtension.isAvailable();
  }
  
  public static final cox INSTANCE = new ArtExtensionAvailablePredicate();

  private ArtExtensionAvailablePredicate() {
  }
}
