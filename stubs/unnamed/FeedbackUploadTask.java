// Stand-in for the user feedback library's upload: gathers the report's log lines, then posts the report with the user's description to the server of the feedback_server_url setting.
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.core.Preferences;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedbackUploadTask extends AsyncTask<Void, Void, Void> {
  public final ScreenshotCapture screenshotCapture;
  public final LogCollector logCollector;
  public final Object listener;
  /** The report being gathered, which this task uploads. */
  private final FeedbackReport report = FeedbackReport.current;

  public FeedbackUploadTask(ScreenshotCapture screenshotCapture, LogCollector logCollector, Object listener) {
    this.screenshotCapture = screenshotCapture;
    this.logCollector = logCollector;
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... params) {
    logCollector.collect(report.builder.logFilter);
    return null;
  }

  /**
   * Posts the report (tag, package, version, description, log lines) as JSON, once the log lines
   * are gathered; call it off the main thread. Without the setting nothing is sent.
   */
  public void send(String description) {
    try {
      get();
      Activity activity = report.builder.activity;
      JSONObject body = new JSONObject()
          .put("tag", report.builder.reportTag)
          .put("package", activity.getPackageName())
          .put("version", Environment.getAppVersionName(activity))
          .put("description", description)
          .put("logs", new JSONArray(logCollector.lines));
      String server = Preferences.getInstance(activity).getString(FeedbackUploads.SERVER_URL_KEY, null);
      Logger.i("Feedback report sent: HTTP %d",
          ReportUploader.post(server, body.toString().getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      Logger.w("Feedback report not sent", e);
    }
  }
}
