package unnamed;

import android.content.Context;

/**
 * The raw resources of the dictionary data that {@link DictionaryInitializer} sets up, and how many
 * of them are still to be set up.
 */
public final class DictionaryResources {

  private static DictionaryResources instance;

  public int wordExplanationRes;
  public int tokenCharacterRes;
  public int pendingCount;

  private DictionaryResources() {
  }

  public static synchronized DictionaryResources getInstance(Context context) {
    if (instance == null) {
      instance = new DictionaryResources();
    }
    return instance;
  }
}
