package unnamed;

import android.content.Context;
import android.provider.UserDictionary;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;

/**
 * Hands the words of the system's user dictionary, with their shortcuts, to the shortcut
 * dictionary importers; the records are read by {@link RecordFields}.
 */
public final class ShortcutsDataManager extends AbstractContentDataManager {

  private static ShortcutsDataManager instance;

  public static synchronized ShortcutsDataManager getInstance(Context context) {
    if (instance == null) {
      instance = new ShortcutsDataManager(context.getApplicationContext());
    }
    return instance;
  }

  private ShortcutsDataManager(Context context) {
    super(context, UserDictionary.Words.CONTENT_URI);
  }

  @Override
  protected String[] getProjection() {
    return new String[] {
      UserDictionary.Words.WORD,
      UserDictionary.Words.SHORTCUT,
      UserDictionary.Words.FREQUENCY,
      UserDictionary.Words.LOCALE,
    };
  }
}
