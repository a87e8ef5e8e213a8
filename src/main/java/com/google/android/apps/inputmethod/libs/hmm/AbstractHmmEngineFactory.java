package com.google.android.apps.inputmethod.libs.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DictionaryType;

/**
 * Base of the HMM engine factories: creates engines and dictionary accessors over the shared data
 * and setting managers, and tells its listeners when a mutable dictionary changes.
 */
public abstract class AbstractHmmEngineFactory {

  /**
   * Preference that enables each mutable dictionary, indexed by {@link DictionaryType} ordinal.
   * pref_key_always_true marks a dictionary that is always enrolled.
   */
  public static final int[] enrollDictionaryPrefKeys = {
      R.string.pref_key_always_true,
      R.string.pref_key_import_user_contacts,
      R.string.pref_key_always_true,
      R.string.pref_key_enable_shortcuts_dictionary,
  };

  /**
   * Listener told when the data of a mutable dictionary changed, so engines reload it.
   */
  public interface OnMutableDataChangedListener {
    void onMutableDataChanged(DictionaryType dictionaryType);
  }

  public final Context mContext;
  public final Preferences mPreferences;
  public final boolean[] enrollDictionaryEnabled = new boolean[enrollDictionaryPrefKeys.length];
  private final EngineFactory engineFactory = EngineFactory.getInstance();
  private final List<OnMutableDataChangedListener> listeners = new ArrayList<>();

  protected AbstractHmmEngineFactory(Context context) {
    mContext = context;
    mPreferences = Preferences.getInstance(context);
    for (int i = 0; i < enrollDictionaryPrefKeys.length; i++) {
      enrollDictionaryEnabled[i] = mPreferences.getBoolean(enrollDictionaryPrefKeys[i], true);
    }
  }

  /**
   * Returns the file name of the given mutable dictionary, or null when there is none.
   */
  public abstract String getMutableDictionaryFileName(DictionaryType dictionaryType);

  public DataManager getDataManager() {
    return engineFactory.getDataManager();
  }

  public SettingManager getSettingManager() {
    return engineFactory.getSettingManager();
  }

  public HmmEngineInterface createEngine(String engineId) {
    return engineFactory.createEngine(engineId, "");
  }

  public MutableDictionaryAccessorInterface createMutableDictionaryAccessor(
      String accessorName, String dataTag) {
    return engineFactory.createMutableDictionaryAccessor(accessorName, "", dataTag);
  }

  public MutableDictionaryAccessorInterface createMutableDictionaryAccessor(
      DictionaryType dictionaryType) {
    String fileName = getMutableDictionaryFileName(dictionaryType);
    return createMutableDictionaryAccessor(fileName + "_accessor", fileName);
  }

  public synchronized void addOnMutableDataChangedListener(OnMutableDataChangedListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void removeOnMutableDataChangedListener(
      OnMutableDataChangedListener listener) {
    listeners.remove(listener);
  }

  public void notifyMutableDictionaryDataChanged(DictionaryType dictionaryType) {
    List<OnMutableDataChangedListener> copy;
    synchronized (this) {
      copy = new ArrayList<>(listeners);
    }
    for (OnMutableDataChangedListener listener : copy) {
      listener.onMutableDataChanged(dictionaryType);
    }
  }
}
