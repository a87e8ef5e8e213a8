package com.google.android.apps.inputmethod.libs.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.feedback.FeedbackOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.Environment;
import unnamed.FeedbackSubmitter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserFeedbackActivityTest {
  @Test
  public void openingTheScreenSendsAUserReportWithTheAppVersionAndCloses() {
    FeedbackSubmitter.submitted.clear();
    ActivityController<UserFeedbackActivity> controller =
        Robolectric.buildActivity(UserFeedbackActivity.class).create();
    UserFeedbackActivity activity = controller.get();

    assertEquals(1, FeedbackSubmitter.submitted.size());
    FeedbackOptions report = FeedbackSubmitter.submitted.get(0);
    assertEquals(activity.getPackageName() + ".USER_INITIATED_FEEDBACK_REPORT", report.categoryTag);
    assertEquals(Environment.getAppVersionName(activity),
        report.psdBundle.getString("app-version-agsa"));
    assertTrue(activity.isFinishing());
  }
}
