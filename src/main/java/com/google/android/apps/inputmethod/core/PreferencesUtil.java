/*
 * Static helpers over the app's default SharedPreferences, with each key given either as a string
 * or as the string resource id of the key. The typed getters return the default, and log the error
 * through Logger, when the stored value has another type or when an id does not resolve. Every
 * write uses a synchronous commit.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Map;

public final class PreferencesUtil {

  /**
   * Each helper fetches the default preferences again, so all of them share one store with any
   * other code that uses PreferenceManager's defaults.
   */
  public static SharedPreferences getPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static SharedPreferences.Editor getEditor(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).edit();
  }

  /**
   * This is true for a key of any stored type, so it does not promise that a typed getter will
   * return the stored value.
   */
  public static boolean contains(Context context, String key) {
    return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
  }

  /**
   * A resource id that does not resolve gives false instead of throwing.
   */
  public static boolean contains(Context context, int keyId) {
    try {
      return PreferenceManager.getDefaultSharedPreferences(context)
          .contains(context.getString(keyId));
    } catch (Resources.NotFoundException e) {
      return false;
    }
  }

  public static void clear(Context context) {
    // commit writes synchronously on the calling thread, and its boolean result is ignored here
    // and in every put and remove helper.
    getEditor(context).clear().commit();
  }

  public static void remove(Context context, String key) {
    getEditor(context).remove(key).commit();
  }

  /**
   * A missing resource id is logged, and nothing is removed.
   */
  public static void remove(Context context, int keyId) {
    try {
      getEditor(context).remove(context.getString(keyId)).commit();
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
  }

  public static Map<String, ?> getAll(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getAll();
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    boolean value = defValue;
    try {
      // A key holding a non-boolean, for example the string "true", makes getBoolean throw
      // ClassCastException, which is logged and leaves defValue. An absent key also gives
      // defValue.
      value = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a boolean value.", key);
    }
    return value;
  }

  public static boolean getBoolean(Context context, String key) {
    return getBoolean(context, key, false);
  }

  /**
   * The key text is resolved from the resource first. If that throws NotFoundException, the error
   * is logged and defValue is returned without reading the preferences.
   */
  public static boolean getBoolean(Context context, int keyId, boolean defValue) {
    boolean value = defValue;
    try {
      value = getBoolean(context, context.getString(keyId), defValue);
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return value;
  }

  public static boolean getBoolean(Context context, int keyId) {
    return getBoolean(context, keyId, false);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    getEditor(context).putBoolean(key, value).commit();
  }

  /**
   * The key is resolved outside any try, so a missing resource id throws
   * Resources.NotFoundException to the caller, unlike in the id-based getters.
   */
  public static void putBoolean(Context context, int keyId, boolean value) {
    putBoolean(context, context.getString(keyId), value);
  }

  public static float getFloat(Context context, String key, float defValue) {
    float value = defValue;
    try {
      value = PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a float value.", key);
    }
    return value;
  }

  public static float getFloat(Context context, String key) {
    return getFloat(context, key, 0.0f);
  }

  public static float getFloat(Context context, int keyId, float defValue) {
    float value = defValue;
    try {
      value = getFloat(context, context.getString(keyId), defValue);
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return value;
  }

  public static float getFloat(Context context, int keyId) {
    return getFloat(context, keyId, 0.0f);
  }

  public static void putFloat(Context context, String key, float value) {
    getEditor(context).putFloat(key, value).commit();
  }

  public static void putFloat(Context context, int keyId, float value) {
    putFloat(context, context.getString(keyId), value);
  }

  /**
   * A stored string "5", or a stored long, raises ClassCastException, so this returns defValue
   * rather than 5.
   */
  public static int getInt(Context context, String key, int defValue) {
    int value = defValue;
    try {
      value = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a int value.", key);
    }
    return value;
  }

  public static int getInt(Context context, String key) {
    return getInt(context, key, 0);
  }

  public static int getInt(Context context, int keyId, int defValue) {
    int value = defValue;
    try {
      value = getInt(context, context.getString(keyId), defValue);
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return value;
  }

  public static int getInt(Context context, int keyId) {
    return getInt(context, keyId, 0);
  }

  public static void putInt(Context context, String key, int value) {
    getEditor(context).putInt(key, value).commit();
  }

  public static void putInt(Context context, int keyId, int value) {
    putInt(context, context.getString(keyId), value);
  }

  /**
   * A value saved with putInt is not read back as a long here. It raises ClassCastException, so
   * this falls back to defValue.
   */
  public static long getLong(Context context, String key, long defValue) {
    long value = defValue;
    try {
      value = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a long value.", key);
    }
    return value;
  }

  public static long getLong(Context context, String key) {
    return getLong(context, key, 0l);
  }

  public static long getLong(Context context, int keyId, long defValue) {
    long value = defValue;
    try {
      value = getLong(context, context.getString(keyId), defValue);
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return value;
  }

  public static long getLong(Context context, int keyId) {
    return getLong(context, keyId, 0l);
  }

  public static void putLong(Context context, String key, long value) {
    getEditor(context).putLong(key, value).commit();
  }

  public static void putLong(Context context, int keyId, long value) {
    putLong(context, context.getString(keyId), value);
  }

  public static String getString(Context context, String key, String defValue) {
    String value = defValue;
    try {
      value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a string value.", key);
    }
    return value;
  }

  /**
   * With no default given, an absent or mistyped key yields "" rather than null.
   */
  public static String getString(Context context, String key) {
    return getString(context, key, "");
  }

  public static String getString(Context context, int keyId, String defValue) {
    String value = defValue;
    try {
      value = getString(context, context.getString(keyId), defValue);
    } catch (Resources.NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return value;
  }

  public static String getString(Context context, int keyId) {
    return getString(context, keyId, "");
  }

  public static void putString(Context context, String key, String value) {
    getEditor(context).putString(key, value).commit();
  }

  public static void putString(Context context, int keyId, String value) {
    putString(context, context.getString(keyId), value);
  }

  public static void registerListener(Context context,
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    // SharedPreferences holds listeners weakly, so the caller must keep its own reference to the
    // listener for callbacks to keep arriving.
    PreferenceManager.getDefaultSharedPreferences(context)
        .registerOnSharedPreferenceChangeListener(listener);
  }

  public static void unregisterListener(Context context,
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .unregisterOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Compares a key, such as one passed to a change callback, with the resource string. A missing
   * resource id gives false, and a null key throws NullPointerException.
   */
  public static boolean keyEquals(Context context, String key, int keyId) {
    try {
      return key.equals(context.getString(keyId));
    } catch (Resources.NotFoundException e) {
      return false;
    }
  }
}
