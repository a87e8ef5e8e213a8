/*
 * Displays the bundled licenses.html asset in the WebView of the license_activity layout.
 */
package com.google.android.apps.inputmethod.core;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.apps.inputmethod.R;

public class LicenseActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.license_activity);
    WebView webview = (WebView) findViewById(R.id.license_content);
    webview.loadUrl("file:///android_asset/licenses.html");
  }
}
