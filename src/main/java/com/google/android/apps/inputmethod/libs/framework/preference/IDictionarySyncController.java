package com.google.android.apps.inputmethod.libs.framework.preference;

/**
 * Syncs the user dictionary with the account's cloud copy and clears that copy, reporting each
 * start and finish to its delegate.
 */
public interface IDictionarySyncController {
  void onCreate(IDictionarySyncControllerDelegate delegate);

  void onDestroy();

  /** Epoch milliseconds of the last successful sync, 0 if none. */
  long getLastUserDictSyncTime();

  void setUserDictSyncEnabled(boolean enabled);

  /** Starts a sync of the user dictionary. */
  void syncUserDictionary();

  /** Starts clearing the cloud copy of the user dictionary. */
  void clearUserDictionary();
}
