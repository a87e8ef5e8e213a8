/*
 * Launcher entry that opens the current input method's settings screen and then closes itself. If
 * first-run setup is needed, it is shown once and this activity stays open; the next resume then
 * goes on to settings. Optional transient-file cleanup runs on creation.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodInfo;

import unnamed.DebugFlags;
import unnamed.FirstRunActivity;
import unnamed.InputMethodHelper;
import unnamed.KeyboardCacheDeleteStrategy;

public class LauncherActivity extends Activity {
  public boolean launched = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (DebugFlags.cleanupTransientFiles) {
      new TransientFileCleaner(this).cleanFiles(new KeyboardCacheDeleteStrategy());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!launched && FirstRunActivity.showFirstRunIfNeeded(this)) {
      // Marks the first-run screen as shown, so the next resume goes on to settings instead of
      // showing it again.
      launched = true;
      return;
    }

    InputMethodHelper inputMethodHelper = new InputMethodHelper(this);
    InputMethodInfo inputMethodInfo = inputMethodHelper.getCurrentInputMethodInfo();
    String className = null;
    if (inputMethodInfo != null) {
      className = inputMethodInfo.getSettingsActivity();
    }

    // With no current input method, or no declared settings activity, nothing is started, but the
    // activity still finishes.
    if (className != null) {
      Intent intent = new Intent();
      intent.setClassName(this, className);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("entry", 2);
      startActivity(intent);
    }

    finish();
  }
}
