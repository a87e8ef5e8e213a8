package com.google.android.apps.inputmethod.libs.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DictionaryType;
import unnamed.EnrollDictionaryPreferenceListener;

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
  /** Keeps enrollDictionaryEnabled in step with the dictionaries' preferences. */
  private final EnrollDictionaryPreferenceListener enrollDictionaryListener =
      new EnrollDictionaryPreferenceListener(this);
  /** Told by the data facilitator when the primary data changes. */
  private final HmmDataFacilitator.IHmmDataConsumer primaryDataConsumer =
      this::onPrimaryDataChanged;

  protected AbstractHmmEngineFactory(Context context) {
    mContext = context;
    mPreferences = Preferences.getInstance(context);
    for (int i = 0; i < enrollDictionaryPrefKeys.length; i++) {
      enrollDictionaryEnabled[i] = mPreferences.getBoolean(enrollDictionaryPrefKeys[i], true);
    }
    mPreferences.registerListener(enrollDictionaryListener, enrollDictionaryPrefKeys);
  }

  /** The primary data of the HMM engines; this factory hears when it changes. */
  public PrimaryDataProvider getPrimaryDataProvider() {
    return HmmDataFacilitator.getInstance(mContext).getPrimaryDataProvider(primaryDataConsumer);
  }

  /** New primary data: the engines' data changed. */
  protected void onPrimaryDataChanged() {
    notifyDataChanged();
  }

  /**
   * Enrolls again the setting schemes of this factory's engines, after a setting they depend on
   * changed. The factory's engines take no setting scheme unless a subclass enrolls one; each
   * dictionary switched off, whose file is deleted, is enrolled again, so the engines drop its
   * words.
   */
  public void updateAllEngineSettingSchemes() {
    for (DictionaryType dictionaryType : DictionaryType.values()) {
      if (!enrollDictionaryEnabled[dictionaryType.ordinal()]) {
        notifyDictionaryChanged(dictionaryType);
      }
    }
  }

  /**
   * The file of the given mutable dictionary changed: the dictionary, if enrolled, is enrolled again
   * from it.
   */
  public void notifyDictionaryChanged(DictionaryType dictionaryType) {
    int tokenCategory = getMutableDictionaryTokenCategory(dictionaryType);
    if (tokenCategory >= 0) {
      enrollMutableDictionary(
          mContext, getMutableDictionaryFileName(dictionaryType), 0, tokenCategory);
    }
  }

  /** The token category that the data manager gives the given mutable dictionary's data. */
  public int getMutableDictionaryTokenCategory(DictionaryType dictionaryType) {
    return getDataManager().getTokenCategory(getMutableDictionaryFileName(dictionaryType));
  }

  /**
   * Enrolls the mutable dictionary kept in the app's file of the given name under that name, with
   * the given token category and capacity; an empty one where there is no file yet.
   */
  public boolean enrollMutableDictionary(
      Context context, String dictionaryId, int capacity, int tokenCategory) {
    File file = context.getFileStreamPath(dictionaryId);
    if (!file.exists()) {
      return getDataManager().enrollEmptyMutableDictionary(dictionaryId, tokenCategory, capacity);
    }
    try (FileInputStream in = new FileInputStream(file)) {
      return getDataManager().enrollMutableDictionary(
          dictionaryId, tokenCategory, in.getFD(), 0, (int) file.length(), capacity);
    } catch (IOException e) {
      return false;
    }
  }

  /** Tells the listeners that the data of every mutable dictionary may have changed. */
  public void notifyDataChanged() {
    for (DictionaryType dictionaryType : DictionaryType.values()) {
      notifyMutableDictionaryDataChanged(dictionaryType);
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
