package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for shared preferences.
 */
public final class SharedPreferencesHelper {
  public final Context context;
  public final Set<String> migratedKeys = new HashSet<String>();

  /**
   * Sets up the {@code SharedPreferencesHelper} for the specified {@link Context}.
   *
   * @param context the context whose preferences we want to modify.
   */
  public SharedPreferencesHelper(Context context) {
    this.context = context;
  }

  /**
   * Gets the {@link SharedPreferences} for the context.
   */
  public SharedPreferences getPreferences() {
    // Reads the default shared preferences of the device context returned by ComponentSettings, not of
    // the given context itself.
    Context deviceContext = ComponentSettings.getDeviceContext(context);
    return PreferenceManager.getDefaultSharedPreferences(deviceContext);
  }

  /** Migrates a value of unknown type in SharedPreferences. */
  public static void migrateValue(
      SharedPreferences.Editor editor, String key, Object value) {
    // A null value removes the key.
    if (value == null) {
      editor.remove(key);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Set) {
      // A Set is stored as a string set.
      editor.putStringSet(key, (Set<String>) value);
    } else {
      // Any other type, for example a Double, is logged and not written, so the key keeps its old
      // value in the editor.
      Logger.error(
          "Failed to migrate preference, key: %s, value: %s", key, value.getClass());
    }
  }
}
