// Stand-in for the user feedback library's report: the pieces gathered for one report.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.userfeedback.android.api.UserFeedbackActivity;

public final class FeedbackReport {
  public FeedbackBuilder builder;
  public ScreenshotCapture screenshotCapture;
  public LogCollector logCollector;
  public AsyncTask<Void, Void, Void> uploadTask;

  /** Gathers the report the builder describes, starts its upload and opens the feedback screen. */
  public void start(FeedbackBuilder feedbackBuilder) {
    // Without an activity nothing is uploaded or launched.
    if (feedbackBuilder.activity != null) {
      builder = FeedbackBuilder.buildFeedback(feedbackBuilder);
      screenshotCapture = new ScreenshotCapture(builder);
      logCollector = new LogCollector();
      // The upload task starts before the feedback screen opens.
      uploadTask = new FeedbackUploadTask(screenshotCapture, logCollector, null).execute();
      Activity activity = feedbackBuilder.activity;
      Intent intent = new Intent(activity, UserFeedbackActivity.class);
      activity.startActivityForResult(intent, 0);
    }
  }
}
