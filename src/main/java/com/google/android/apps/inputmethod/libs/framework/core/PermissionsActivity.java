/*
 * Asks for the runtime permissions named in its launching intent, hands the result to
 * FeaturePermissionsManager and then finishes. requestCode is -1 while no request is pending. It
 * is saved with the instance state, so a recreated activity does not ask twice.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.PermissionsActivityTask;
import unnamed.PermissionsResultCallback;

/**
 * Activity that requests runtime permissions.
 */
public final class PermissionsActivity extends Activity implements PermissionsResultCallback {
  public int requestCode = -1;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When relaunched from recent tasks, it finishes at once instead of repeating an old request.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
      finish();
    } else {
      requestCode =
          savedInstanceState != null ? savedInstanceState.getInt("request_code", -1) : -1;
    }
  }

  @Override
  protected final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("request_code", requestCode);
  }

  @Override
  protected final void onResume() {
    super.onResume();
    // Asks the system to close open system dialogs before the permission prompt appears.
    sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    // Requests only when none is pending, so a resume while the prompt is up does not request
    // again.
    if (requestCode == -1) {
      Bundle extras = getIntent().getExtras();
      String[] permissions = extras.getStringArray("requested_permissions");
      requestCode = extras.getInt("request_code");
      PermissionsUtil.requestPermissions(this, permissions, requestCode);
    }
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    this.requestCode = -1;
    FeaturePermissionsManager.getInstance((Context) this).onRequestPermissionsResult(
        requestCode, permissions, grantResults);
    if (getBaseContext() != null) {
      // Posting defers the task until after finish() below has been called.
      new Handler().post(new PermissionsActivityTask(this));
    }
    finish();
  }
}
