package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;

import com.google.android.apps.inputmethod.core.Preferences;

/**
 * The main version's preference helper: the program's default shared preferences, read and
 * written through {@link Preferences}, with the few extra forms its callers use (values kept as
 * strings read as numbers, a store whose editor is written directly).
 */
public final class PreferenceHelper {
    /** The shared preferences and their editor, for writes made directly on the editor. */
    public static final class Store {
        public final SharedPreferences prefs;
        public final SharedPreferences.Editor editor;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
            this.editor = prefs.edit();
        }
    }

    private static PreferenceHelper instance;

    public final Preferences preferences;
    public final Store store;

    private PreferenceHelper(Preferences preferences) {
        this.preferences = preferences;
        this.store = new Store(preferences.getSharedPreferences());
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Preferences preferences = Preferences.getInstance(context);
        if (instance == null || instance.preferences != preferences) {
            instance = new PreferenceHelper(preferences);
        }
        return instance;
    }

    public static PreferenceHelper get(Context context) {
        return getInstance(context);
    }

    /** Whether every permission of a request was granted (none asked counts as not granted). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Called before the key is written on {@link #store}'s editor: nothing is pending for it. */
    public void prepareWrite(String key) {
        store.editor.remove(key);
    }

    public boolean contains(int keyId) {
        return preferences.contains(keyId);
    }

    public boolean keyEquals(String key, int keyId) {
        return preferences.keyEquals(key, keyId);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public boolean getBoolean(int keyId, boolean def) {
        return preferences.getBoolean(keyId, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public void putBoolean(int keyId, boolean value) {
        preferences.putBoolean(keyId, value);
    }

    public void setBoolean(int keyId, boolean value) {
        preferences.putBoolean(keyId, value);
    }

    public float getFloat(Store store, String key, float def) {
        try {
            return store.prefs.getFloat(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public int getInt(int keyId, int def) {
        return preferences.getInt(keyId, def);
    }

    public void putInt(String key, int value) {
        preferences.putInt(key, value);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    /** A number kept as a string (as list preferences keep their values); def when absent or not a number. */
    public int getStringAsInt(String key, int def) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void registerListener(OnSharedPreferenceChangeListener listener, int... keyIds) {
        preferences.registerListener(listener, keyIds);
    }

    public void unregisterListener(OnSharedPreferenceChangeListener listener, int... keyIds) {
        preferences.unregisterListener(listener, keyIds);
    }
}
