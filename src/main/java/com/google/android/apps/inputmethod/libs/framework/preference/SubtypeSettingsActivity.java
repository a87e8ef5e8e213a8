package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;

import unnamed.InputMethodHelper;

/**
 * The input method's language settings: opens the system screen where the languages (subtypes)
 * of this input method are turned on and off, then steps aside.
 */
public class SubtypeSettingsActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
    InputMethodInfo info = new InputMethodHelper(this).getCurrentInputMethodInfo();
    if (info != null) {
      intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, info.getId());
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }
}
