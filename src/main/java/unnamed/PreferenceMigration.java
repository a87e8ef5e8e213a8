package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Tells, once, whether the app starts over the preferences of an earlier install (an update)
 * rather than with none (a fresh install).
 */
public final class PreferenceMigration {

  private static final String MIGRATED_KEY = "preferences_migrated";

  private PreferenceMigration() {
  }

  public static boolean needsMigration(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    if (prefs.contains(MIGRATED_KEY)) {
      return false;
    }
    boolean earlierInstall = !prefs.getAll().isEmpty();
    prefs.edit().putBoolean(MIGRATED_KEY, true).apply();
    return earlierInstall;
  }
}
