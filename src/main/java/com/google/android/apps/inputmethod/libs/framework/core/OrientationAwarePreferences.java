/*
 * Maps preference keys to per-orientation variants and tells registered listeners when the
 * orientation-aware switch changes. A singleton created on first use holds the Preferences
 * instance. While that switch is on, each key in orientationAwareKeys gets a ".portrait" or
 * ".landscape" suffix taken from the current configuration. OneHandedModeManager resolves its keys
 * before each read and write, so each orientation keeps its own stored value.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.apps.inputmethod.wear.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Logger;
import com.google.android.apps.inputmethod.core.Preferences;

/**
 * Manager for orientation-aware preferences.
 */
public class OrientationAwarePreferences implements OnSharedPreferenceChangeListener {
  
  public static OrientationAwarePreferences instance = null;
  
  public final Preferences preferences;
  
  /**
   * Backed by a WeakHashMap, so being registered here does not keep a listener reachable.
   */
  public final Set<OnOrientationAwarePreferenceChangeListener> listeners =
      Collections.synchronizedSet(Collections
          .newSetFromMap(
              new WeakHashMap<OnOrientationAwarePreferenceChangeListener, Boolean>()));

  // This is a Set<String> kept synchronized
  public Set<String> orientationAwareKeys = Collections.synchronizedSet(new HashSet<String>());

  private static final String[] ORIENTATION_SUFFICES = new String[] {".portrait", ".landscape",};

  private static final String[] ORIENTATION_SUFFICES_WITH_DEFAULT = new String[] {"",
      ORIENTATION_SUFFICES[0], ORIENTATION_SUFFICES[1],};

  /**
   * Locking on the class makes concurrent first calls create a single instance; the context passed
   * by any later call is ignored.
   */
  public static OrientationAwarePreferences getInstance(Context context) {
    synchronized (OrientationAwarePreferences.class) {
      if (instance == null) {
        instance = new OrientationAwarePreferences(context);
      }
      
      return instance;
    }
  }

  private OrientationAwarePreferences(Context context) {
    preferences = Preferences.getInstance(context.getApplicationContext());
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    // Only the orientation-aware switch matters here; any other key change is ignored, and
    // listeners receive the switch's new value.
    if (preferences.keyEquals(
        key, R.string.pref_key_enable_orientation_aware_preference)) {
      final boolean enabled =
          preferences.getBoolean(
              R.string.pref_key_enable_orientation_aware_preference, false);
      for (OnOrientationAwarePreferenceChangeListener listener : listeners) {
        listener.onOrientationAwarenessChanged(enabled);
      }
    }
  }

  private boolean isOrientationAwareEnabled() {
    return preferences.getBoolean(R.string.pref_key_enable_orientation_aware_preference, false);
  }

  public static boolean isOrientationAwareEnabled(Preferences preferences) {
    return preferences.getBoolean(R.string.pref_key_enable_orientation_aware_preference, false);
  }

  /**
   * Returns the key unchanged when the switch is off or the key is not registered.
   */
  private String resolveOrientationKey(Resources res, String key) {
    int currentOrientation = res.getConfiguration().orientation;
    if (isOrientationAwareEnabled() && orientationAwareKeys.contains(key)) {
      switch (currentOrientation) {
        case Configuration.ORIENTATION_PORTRAIT:
        case Configuration.ORIENTATION_LANDSCAPE:
          // Android numbers portrait 1 and landscape 2, so subtracting ORIENTATION_PORTRAIT gives
          // index 0 or 1: a key "mode" in landscape becomes "mode.landscape".
          key = String.valueOf(key)
              + ORIENTATION_SUFFICES[currentOrientation - Configuration.ORIENTATION_PORTRAIT];
          break;
        // Any other value, such as an undefined orientation, logs a warning and uses the portrait
        // suffix.
        default: 
          Logger.warning(
              "Unexpected orientation (%d) is given.", res.getConfiguration().orientation);
          // Fall back to {@code ORIENTATION_PORTRAIT}.
          key = String.valueOf(key)
              + ORIENTATION_SUFFICES[0];
          break;
      }
    }
    return key;
  }

  
  /**
   * Reads the key string for the resource id and resolves it as above.
   */
  public final String resolveOrientationKey(Resources res, int keyId) {
    return resolveOrientationKey(res, res.getString(keyId));
  }

  
  /**
   * True only when queryKey equals the key's form for the current orientation, so in portrait a
   * landscape variant does not match; a null queryKey gives false.
   */
  public final boolean matchesOrientationKey(Resources res, String queryKey, int keyId) {
    String key = res.getString(keyId);
    if (isOrientationAwareEnabled() && orientationAwareKeys.contains(key)) {
      key = resolveOrientationKey(res, key);
    }
    return queryKey != null && queryKey.equals(key);
  }

  /**
   * Listener interface for orientation-aware preference changes.
   */
  public interface OnOrientationAwarePreferenceChangeListener {
    
    /**
     * Receives the new state of the orientation-aware switch.
     */
    void onOrientationAwarenessChanged(boolean enabled);
    
    void onOrientationChanged(int orientation);
  }
}
