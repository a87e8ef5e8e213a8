package com.google.android.apps.inputmethod.libs.framework.preference;

/**
 * Told by an {@link IDictionaryImportExportController} about an import (type 1) or export (type 2)
 * starting (status 1) or finishing (status 2); a non-zero resId is the message to show, formatted
 * with the message arguments.
 */
public interface IDictionaryImportExportControllerDelegate {
  void onDictionaryImportExportStatusUpdate(int type, int newStatus, boolean success, int resId,
      Object... message);
}
