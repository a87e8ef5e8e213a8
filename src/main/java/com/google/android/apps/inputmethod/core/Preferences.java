package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.KeyboardPreferences;

/**
 * A utility class to wrap {@link SharedPreferences} and Android application's
 * resource bundle together. This is to make it easier to use preferences
 * specified by Android's resource mechanism.
 */
public final class Preferences extends KeyboardPreferences {

  /**
   * Keyed by Context so each context gets one shared instance. WeakHashMap is not thread-safe, so
   * every access holds its lock.
   */
  private static final WeakHashMap instances = new WeakHashMap();

  /**
   * Gets the instance of the given context.
   */
  public static Preferences get(Context context) {
    // Rejects null explicitly, since WeakHashMap would accept a null key.
    if (context == null) {
      throw new NullPointerException();
    }
    // The check and the insert happen under one lock, so two threads cannot create separate
    // instances for the same context.
    synchronized (instances) {
      Preferences pref = (Preferences) instances.get(context);
      if (pref == null) {
        pref = new Preferences(context);
        instances.put(context, pref);
      }
      return pref;
    }
  }

  /** The instance of the application context, shared by the main program's callers. */
  public static Preferences getInstance(Context context) {
    Context appContext = context.getApplicationContext();
    return get(appContext != null ? appContext : context);
  }

  private final Resources resources;
  private final SharedPreferences sharedPreferences;
  /** For each listener registered for single keys, its forwarding listener of each key. */
  private final Map<OnSharedPreferenceChangeListener, Map<String, OnSharedPreferenceChangeListener>>
      keyListeners = new HashMap<>();

  /**
   * Creates an instance of the preferences with the given context.
   *
   * @param context the context to get the preferences
   */
  private Preferences(Context context) {
    this(context, PreferenceManager.getDefaultSharedPreferences(context));
  }

  private Preferences(Context context, SharedPreferences sharedPreferences) {
    super(context);
    this.resources = context.getResources();
    this.sharedPreferences = sharedPreferences;
  }

  /** Preferences over the named preferences file instead of the default one. */
  public static Preferences getSharedPreferences(Context context, String name) {
    return new Preferences(context, context.getSharedPreferences(name, Context.MODE_PRIVATE));
  }

  /**
   * @return the {@link SharedPreferences} instance of this instance.
   */
  public SharedPreferences getSharedPreferences() {
    return sharedPreferences;
  }

  /**
   * @return the editor of the shared preferences
   */
  public Editor getEditor() {
    // Each call returns a fresh editor, so every put/remove helper below commits on its own.
    return sharedPreferences.edit();
  }

  /**
   * @return true if the preferences contains the key
   */
  public boolean contains(String key) {
    return sharedPreferences.contains(key);
  }

  /**
   * @return true if the preferences contains the key specified by the key id
   */
  public boolean contains(int keyId) {
    // An unresolvable key id counts as absent rather than throwing.
    try {
      return sharedPreferences.contains(resources.getString(keyId));
    } catch (NotFoundException e) {
      return false;
    }
  }

  /**
   * Clears and commits all preferences.
   */
  public void clear() {
    // commit() writes synchronously; its boolean result is ignored here and in every put/remove
    // helper.
    getEditor().clear().commit();
  }

  /**
   * Removes and commits the value of the given key.
   */
  public void remove(String key) {
    getEditor().remove(key).commit();
  }

  /**
   * Removes and commits the value of the given key.
   */
  public void remove(int keyId) {
    try {
      getEditor().remove(resources.getString(keyId)).commit();
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
  }

  /**
   * @see SharedPreferences#getAll()
   */
  public Map getAll() {
    return sharedPreferences.getAll();
  }

  /**
   * @see SharedPreferences#getBoolean(String, boolean)
   */
  public boolean getBoolean(String key, boolean def) {
    // A value stored under a different type throws ClassCastException. That is logged, and the
    // caller's default is returned instead. The other typed getters follow the same rule.
    try {
      def = sharedPreferences.getBoolean(key, def);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a boolean value.", key);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getBoolean(String, boolean)
   */
  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  /**
   * @see SharedPreferences#getBoolean(String, boolean)
   */
  public boolean getBoolean(int keyId, boolean def) {
    // If the id has no string resource, the default is returned. The int-id getters for every type
    // follow this rule.
    try {
      def = getBoolean(resources.getString(keyId), def);
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getBoolean(String, boolean)
   */
  public boolean getBoolean(int keyId) {
    return getBoolean(keyId, false);
  }

  /**
   * Puts and commits the boolean value.
   */
  public void putBoolean(String key, boolean value) {
    getEditor().putBoolean(key, value).commit();
  }

  /**
   * Puts and commits the boolean value.
   */
  public void putBoolean(int keyId, boolean value) {
    // Unlike the int-id getters, the int-id putters let NotFoundException propagate for an unknown
    // id.
    putBoolean(resources.getString(keyId), value);
  }

  /**
   * @see SharedPreferences#getFloat(String, float)
   */
  public float getFloat(String key, float def) {
    try {
      def = sharedPreferences.getFloat(key, def);
    } catch (ClassCastException e) {
      // The seek-bar preferences store their numbers as decimal strings.
      try {
        def = Float.parseFloat(sharedPreferences.getString(key, String.valueOf(def)));
      } catch (ClassCastException | NumberFormatException notString) {
        Logger.efmt(e, "Preference %s is not a float value.", key);
      }
    }
    return def;
  }

  /**
   * @see SharedPreferences#getFloat(String, float)
   */
  public float getFloat(String key) {
    return getFloat(key, 0.0f);
  }

  /**
   * @see SharedPreferences#getFloat(String, float)
   */
  public float getFloat(int keyId, float def) {
    try {
      def = getFloat(resources.getString(keyId), def);
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getFloat(String, float)
   */
  public float getFloat(int keyId) {
    return getFloat(keyId, 0.0f);
  }

  /**
   * Puts and commits the float value.
   */
  public void putFloat(String key, float value) {
    getEditor().putFloat(key, value).commit();
  }

  /**
   * Puts and commits the float value.
   */
  public void putFloat(int keyId, float value) {
    putFloat(resources.getString(keyId), value);
  }

  /**
   * @see SharedPreferences#getInt(String, int)
   */
  public int getInt(String key, int def) {
    try {
      def = sharedPreferences.getInt(key, def);
    } catch (ClassCastException e) {
      // The seek-bar preferences store their numbers as decimal strings.
      try {
        def = Integer.parseInt(sharedPreferences.getString(key, String.valueOf(def)));
      } catch (ClassCastException | NumberFormatException notString) {
        Logger.efmt(e, "Preference %s is not a int value.", key);
      }
    }
    return def;
  }

  /**
   * @see SharedPreferences#getInt(String, int)
   */
  public int getInt(String key) {
    return getInt(key, 0);
  }

  /**
   * @see SharedPreferences#getInt(String, int)
   */
  public int getInt(int keyId, int def) {
    try {
      def = getInt(resources.getString(keyId), def);
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getInt(String, int)
   */
  public int getInt(int keyId) {
    return getInt(keyId, 0);
  }

  /**
   * Puts and commits the integer value.
   */
  public void putInt(String key, int value) {
    getEditor().putInt(key, value).commit();
  }

  /**
   * Puts and commits the integer value.
   */
  public void putInt(int keyId, int value) {
    putInt(resources.getString(keyId), value);
  }

  /**
   * @see SharedPreferences#getLong(String, long)
   */
  public long getLong(String key, long def) {
    try {
      def = sharedPreferences.getLong(key, def);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a long value.", key);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getLong(String, long)
   */
  public long getLong(String key) {
    return getLong(key, 0L);
  }

  /**
   * @see SharedPreferences#getLong(String, long)
   */
  public long getLong(int keyId, long def) {
    try {
      def = getLong(resources.getString(keyId), def);
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getLong(String, long)
   */
  public long getLong(int keyId) {
    return getLong(keyId, 0L);
  }

  /**
   * Puts and commits the long value.
   */
  public void putLong(String key, long value) {
    getEditor().putLong(key, value).commit();
  }

  /**
   * Puts and commits the long value.
   */
  public void putLong(int keyId, long value) {
    putLong(resources.getString(keyId), value);
  }

  /**
   * @see SharedPreferences#getString(String, String)
   */
  public String getString(String key, String def) {
    try {
      def = sharedPreferences.getString(key, def);
    } catch (ClassCastException e) {
      Logger.efmt(e, "Preference %s is not a string value.", key);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getString(String, String)
   */
  public String getString(String key) {
    // The default is "" rather than null, but a stored null can still come back.
    return getString(key, "");
  }

  /**
   * @see SharedPreferences#getString(String, String)
   */
  public String getString(int keyId, String def) {
    try {
      def = getString(resources.getString(keyId), def);
    } catch (NotFoundException e) {
      Logger.e("Failed to get preference key:", e);
    }
    return def;
  }

  /**
   * @see SharedPreferences#getString(String, String)
   */
  public String getString(int keyId) {
    return getString(keyId, "");
  }

  /**
   * Puts and commits the string value.
   */
  public void putString(String key, String value) {
    getEditor().putString(key, value).commit();
  }

  /**
   * Puts and commits the string value.
   */
  public void putString(int keyId, String value) {
    putString(resources.getString(keyId), value);
  }

  /**
   * @see SharedPreferences#registerOnSharedPreferenceChangeListener(
   *      OnSharedPreferenceChangeListener)
   */
  public void registerListener(OnSharedPreferenceChangeListener listener) {
    super.registerListener(listener);
  }

  /** Registers the listener to be told of changes of the given keys only. */
  public void registerListener(final OnSharedPreferenceChangeListener listener, String... keys) {
    for (final String key : keys) {
      OnSharedPreferenceChangeListener keyListener = new OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
          if (key.equals(changedKey)) {
            listener.onSharedPreferenceChanged(prefs, changedKey);
          }
        }
      };
      synchronized (keyListeners) {
        Map<String, OnSharedPreferenceChangeListener> byKey = keyListeners.get(listener);
        if (byKey == null) {
          byKey = new HashMap<>();
          keyListeners.put(listener, byKey);
        }
        if (byKey.containsKey(key)) {
          continue;
        }
        byKey.put(key, keyListener);
      }
      super.registerListener(keyListener);
    }
  }

  /** Registers the listener to be told of changes of the keys of the given key ids only. */
  public void registerListener(OnSharedPreferenceChangeListener listener, int... keyIds) {
    registerListener(listener, keysOf(keyIds));
  }

  /** Stops telling the listener of changes of the given keys. */
  public void unregisterListener(OnSharedPreferenceChangeListener listener, String... keys) {
    for (String key : keys) {
      OnSharedPreferenceChangeListener keyListener;
      synchronized (keyListeners) {
        Map<String, OnSharedPreferenceChangeListener> byKey = keyListeners.get(listener);
        keyListener = byKey == null ? null : byKey.remove(key);
        if (byKey != null && byKey.isEmpty()) {
          keyListeners.remove(listener);
        }
      }
      if (keyListener != null) {
        super.unregisterListener(keyListener);
      }
    }
  }

  public void unregisterListener(OnSharedPreferenceChangeListener listener, int... keyIds) {
    unregisterListener(listener, keysOf(keyIds));
  }

  private String[] keysOf(int[] keyIds) {
    String[] keys = new String[keyIds.length];
    for (int i = 0; i < keyIds.length; i++) {
      keys[i] = resources.getString(keyIds[i]);
    }
    return keys;
  }

  /**
   * @see SharedPreferences#unregisterOnSharedPreferenceChangeListener(
   *      OnSharedPreferenceChangeListener)
   */
  public void unregisterListener(OnSharedPreferenceChangeListener listener) {
    super.unregisterListener(listener);
    Map<String, OnSharedPreferenceChangeListener> byKey;
    synchronized (keyListeners) {
      byKey = keyListeners.remove(listener);
    }
    if (byKey != null) {
      for (OnSharedPreferenceChangeListener keyListener : byKey.values()) {
        super.unregisterListener(keyListener);
      }
    }
  }

  /**
   * Checks if the key specified is equal to the value on the key id.
   */
  public boolean keyEquals(String key, int keyId) {
    try {
      return key != null && key.equals(resources.getString(keyId));
    } catch (NotFoundException e) {
      return false;
    }
  }

  /**
   * Applies default values from the given array, if it is not specified.
   *
   * @param listResId the resource id of the array of default values of
   *        the shared preferences.
   */
  public void applyDefaultValues(int listResId) {
    // The array holds pairs: a key string resource, then its default value resource. Existing
    // preferences are never overwritten.
    TypedArray typedArray = resources.obtainTypedArray(listResId);
    try {
      int size = typedArray.length();
      // The bound size - 1 skips an unpaired trailing item. For example, size 5 visits i = 0 and
      // 2, and ignores item 4.
      for (int i = 0; i < size - 1; i += 2) {
        int keyId = typedArray.getResourceId(i, 0);
        String keyType = resources.getResourceTypeName(keyId);
        if (!"string".equals(keyType)) {
          Logger.efmt("Invalid preference key type: %s, at:%d", keyType, i);
        } else if (!contains(keyId)) {
          int valueId = typedArray.getResourceId(i + 1, 0);
          String valueType = resources.getResourceTypeName(valueId);
          if ("bool".equals(valueType)) {
            putBoolean(keyId, resources.getBoolean(valueId));
          } else if ("integer".equals(valueType)) {
            putInt(keyId, resources.getInteger(valueId));
          } else if ("fraction".equals(valueType)) {
            // With base and pbase both 1, "50%" and "50%p" both store 0.5f.
            putFloat(keyId, resources.getFraction(valueId, 1, 1));
          } else if ("string".equals(valueType)) {
            putString(keyId, resources.getString(valueId));
          } else {
            Logger.efmt("Unsupported preference value type: %s, at:%d", valueType, i);
          }
        }
      }
    } finally {
      // The TypedArray is recycled even if a lookup throws.
      typedArray.recycle();
    }
  }
}
