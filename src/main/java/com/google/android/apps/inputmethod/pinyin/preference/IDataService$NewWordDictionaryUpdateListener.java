package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Interface of listeners for listening the stop and start of an new word dictionary update.
 */
public interface IDataService$NewWordDictionaryUpdateListener {
    /**
     * Update started.
     */
    void onUpdateStarted();
    /**
     * Update stopped.
     * @param server Whether the update from the server succeeded.
     */
    void onUpdateStopped(boolean server);
  }
