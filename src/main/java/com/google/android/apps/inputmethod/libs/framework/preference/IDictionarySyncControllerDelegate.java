package com.google.android.apps.inputmethod.libs.framework.preference;

/**
 * Told by an {@link IDictionarySyncController} when a sync (statuses 1 and 2) or a clear
 * (statuses 3 and 4) starts or finishes.
 */
public interface IDictionarySyncControllerDelegate {
  void onSyncStatusUpdated(int newStatus, boolean success);
}
