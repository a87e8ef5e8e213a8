package unnamed;

import android.content.Context;

/**
 * The app's dictionary manager, created once when the application starts; it keeps the
 * application context that the dictionaries are set up in.
 */
public final class DictionaryManager {

  public final Context context;

  public DictionaryManager(Context context) {
    this.context = context.getApplicationContext();
  }
}
