package com.google.android.apps.inputmethod.pinyin.preference;

import android.view.View;

import com.google.android.gms.common.ConnectionResult;

import unnamed.Logger;
import unnamed.FeedbackBuilder;
import unnamed.FeedbackReport;
import unnamed.PlayServicesActivity;

public class PinyinUserFeedbackActivity extends PlayServicesActivity {
  // Without a Play Services connection, the feedback report is built and launched directly.
  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    Logger.debug("Google Play Services API connection failed:%s", result);
    // Screenshots are turned off below, so the decor view is passed only to build the report.
    View rootView = getWindow().getDecorView();
    String packageName = getPackageName();
    // The tag is the package name plus a fixed suffix, e.g. "a.b" gives
    // "a.b.USER_INITIATED_FEEDBACK_REPORT".
    String reportTag = packageName + ".USER_INITIATED_FEEDBACK_REPORT";
    FeedbackBuilder feedbackBuilder =
        new FeedbackBuilder(this, rootView, "AndroidIME:V *:S", reportTag);
    feedbackBuilder.includeScreenShot = false;
    new FeedbackReport().start(feedbackBuilder);
    // This activity finishes whether or not feedback was started.
    finish();
  }
}
