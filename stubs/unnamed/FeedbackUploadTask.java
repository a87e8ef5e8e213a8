// Stand-in for the user feedback library's upload: gathers the report's log lines, then posts the report with the user's description to the server of the feedback_server_url setting.
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
      String packageName = activity.getPackageName();
      JSONObject body = new JSONObject()
          .put("tag", report.builder.reportTag)
          .put("package", packageName)
          .put("version", activity.getPackageManager().getPackageInfo(packageName, 0).versionName)
          .put("description", description)
          .put("logs", new JSONArray(logCollector.lines));
      String server = PreferenceManager.getDefaultSharedPreferences(activity)
          .getString(FeedbackUploads.SERVER_URL_KEY, null);
      HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
      }
      Logger.i("Feedback report sent: HTTP %d", connection.getResponseCode());
    } catch (Exception e) {
      Logger.w("Feedback report not sent", e);
    }
  }
}
