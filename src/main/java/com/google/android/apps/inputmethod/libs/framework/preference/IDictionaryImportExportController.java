package com.google.android.apps.inputmethod.libs.framework.preference;

import android.net.Uri;

/**
 * Imports a word file into the user dictionary and exports the user dictionary to a file.
 */
public interface IDictionaryImportExportController {
  void onCreate(IDictionaryImportExportControllerDelegate delegate);

  void startUserDictionaryImport(Uri uri);

  /** Exports the user dictionary to the named file. */
  void startUserDictionaryExport(String fileName);

  boolean hasUserDictionaryReachedSizeLimit();
}
