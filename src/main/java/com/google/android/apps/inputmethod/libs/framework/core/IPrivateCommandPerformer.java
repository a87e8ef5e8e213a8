package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;

/**
 * Sends an application-defined command to the editor, as
 * {@link android.view.inputmethod.InputConnection#performPrivateCommand} does.
 */
public interface IPrivateCommandPerformer {
  void performPrivateCommand(String action, Bundle data);
}
