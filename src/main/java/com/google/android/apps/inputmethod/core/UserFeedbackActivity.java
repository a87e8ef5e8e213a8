/*
 * Starts a feedback flow as soon as the activity is created. It first tries to bind the system
 * bug-report service, and accepts it only when the resolving package name starts with
 * "com.google". If no such service resolves, the bind returns false, or it throws
 * SecurityException, it falls back to building a report through the feedback library and
 * finishing.
 */
package com.google.android.apps.inputmethod.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

/**
 * Activity to send user feedback.
 */
public class UserFeedbackActivity extends Activity {

  ServiceConnection serviceConnection;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindFeedbackService();
  }

  private void bindFeedbackService() {
    boolean success = false;
    Intent bugreportIntent = findBugReportIntent();
    if (bugreportIntent != null) {
      serviceConnection = new FeedbackServiceConnection(this);
      try {
        success = bindService(bugreportIntent, serviceConnection, Context.BIND_AUTO_CREATE);
      } catch (SecurityException se) {
        success = false;
      }
    }
    if (!success) {
      sendFeedbackReport();
    }
  }

  private Intent findBugReportIntent() {
    Intent intent = new Intent("android.intent.action.BUG_REPORT");
    try {
      // resolveService returns null when nothing handles the action, so the dereference throws and
      // the catch yields null.
      ResolveInfo resolveInfo = getPackageManager().resolveService(intent, 0);
      if (resolveInfo.serviceInfo.packageName.startsWith("com.google")) {
        return intent;
      }
    } catch (Exception e) {
      // ignore
    }
    return null;
  }

  /**
   * Sends the feedback report through the feedback library and finishes the activity.
   */
  final void sendFeedbackReport() {
    com.google.userfeedback.android.api.af tracker = new com.google.userfeedback.android.api.af(this,
        getWindow().getDecorView(),
        "AndroidIME:V *:S",
        "google_pinyin");
    tracker.a(false);

    new com.google.userfeedback.android.api.m().a(tracker);
    // On this fallback path the activity ends right after the report is handed off.
    finish();
  }
}
