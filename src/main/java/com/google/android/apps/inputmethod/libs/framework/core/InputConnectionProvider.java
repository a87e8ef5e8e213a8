package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Hands out the editor's current input connection and editor info, and tells a callback of the
 * editor's selection updates.
 */
public interface InputConnectionProvider {
  /** Told of each selection update of the editor. */
  interface UpdateSelectionCallback {
    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
        int candidatesStart, int candidatesEnd);
  }

  InputConnection getCurrentInputConnection();

  EditorInfo getCurrentInputEditorInfo();

  void setUpdateSelectionCallback(UpdateSelectionCallback callback);
}
