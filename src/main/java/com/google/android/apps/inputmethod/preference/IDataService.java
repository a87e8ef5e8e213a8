package com.google.android.apps.inputmethod.preference;

/**
 * Service interface for data management of the user dictionary, with tasks
 * including user dictionary synchronization and clearing.
 *
 */
public interface IDataService {

  /**
   * Callback interface for starting and stopping events of sync user dictionary.
   */
  public interface SyncDictionaryListener {
    /** Indicates sync started. */
    void onSyncStarted();

    /**
     * Indicates sync stopped.
     *
     * @param result true if succeeded; or false failed
     */
    void onSyncStopped(boolean result);
  }

  /**
   * Callback interface for starting and stopping events of clear user dictionary.
   */
  public interface ClearDictionaryListener {
    /** Indicates clear started. */
    void onClearStarted();

    /**
     * Indicates clear stopped.
     *
     * @param result true if succeeded; or false failed
     */
    void onClearStopped(boolean result);
  }

  /** Syncs user dictionary once. */
  void syncDictionary(SyncDictionaryListener listener);

  /** Cancels sync user dictionary once. */
  void cancelDictionarySync();

  /**
   * Checks whether a sync is currently in progress.
   *
   * @return true if a sync is in progress; otherwise false.
   */
  boolean isSyncActive();

  /** Clears the user dictionary. */
  void clearDictionary(ClearDictionaryListener listener);
}
