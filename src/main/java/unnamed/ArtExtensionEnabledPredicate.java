package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

public final class ArtExtensionEnabledPredicate implements cox {
  public static final cox INSTANCE = new ArtExtensionEnabledPredicate();

  private ArtExtensionEnabledPredicate() {
  }

  /**
   * The argument is ignored; the result depends only on ArtExtension.isEnabled().
   */
  @Override
  public final boolean a(Object obj) {
    return ArtExtension.isEnabled();
  }
}
