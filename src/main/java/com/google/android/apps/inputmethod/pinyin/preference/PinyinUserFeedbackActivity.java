/*
 * When the Play Services connection fails, this activity builds a user feedback report without a
 * screenshot and starts its upload task. It then opens the feedback activity and finishes itself.
 * The FeedbackBuilder set up from this activity's window and package name drives each later step.
 * Its activity field must be non-null, or nothing is built or launched.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.userfeedback.android.api.UserFeedbackActivity;

import unnamed.Logger;
import unnamed.FeedbackBuilder;
import unnamed.FeedbackReport;
import unnamed.FeedbackUploadTask;
import unnamed.LogCollector;
import unnamed.PlayServicesActivity;
import unnamed.ScreenshotCapture;

public class PinyinUserFeedbackActivity extends PlayServicesActivity {
  // Without a Play Services connection, the feedback report is built and launched directly.
  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    Logger.debug("Google Play Services API connection failed:%s", result);
    View rootView = getWindow().getDecorView();
    String packageName = getPackageName();
    // The tag is the package name plus a fixed suffix, so package "a.b" gives
    // "a.b.USER_INITIATED_FEEDBACK_REPORT".
    String reportTag = packageName + ".USER_INITIATED_FEEDBACK_REPORT";
    FeedbackBuilder feedbackBuilder =
        new FeedbackBuilder(this, rootView, "AndroidIME:V *:S", reportTag);
    feedbackBuilder.includeScreenShot = false;
    FeedbackReport feedbackReport = new FeedbackReport();
    // If the builder holds no activity, all reporting is skipped, but finish() below still runs.
    if (feedbackBuilder.activity != null) {
      feedbackReport.builder = FeedbackBuilder.buildFeedback(feedbackBuilder);
      feedbackReport.screenshotCapture = new ScreenshotCapture(feedbackReport.builder);
      feedbackReport.logCollector = new LogCollector();
      // The upload task gets the screenshot capture and log collector just created, so both must
      // exist before this line; the task starts at once and its handle is kept on the report.
      feedbackReport.uploadTask = new FeedbackUploadTask(
          feedbackReport.screenshotCapture, feedbackReport.logCollector, null).execute();
      Activity activity = feedbackBuilder.activity;
      Intent intent = new Intent(activity, UserFeedbackActivity.class);
      // The launch goes through the builder's activity with request code 0, not necessarily
      // through this activity.
      feedbackBuilder.activity.startActivityForResult(intent, 0);
    }
    // Runs on both paths, so this activity never stays open after a failed connection.
    finish();
  }
}
