/*
 * Shows the settings screen by making the settings_activity layout the whole content view when the
 * activity is created.
 */
package com.google.android.apps.inputmethod.libs.tv.preference;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.inputmethod.pinyin.R;

public class TVSettingsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
  }
}
