// Stand-in for the user feedback library's report: the pieces gathered for one report.
package unnamed;

import android.os.AsyncTask;

public final class FeedbackReport {
  public FeedbackBuilder builder;
  public ScreenshotCapture screenshotCapture;
  public LogCollector logCollector;
  public AsyncTask<Void, Void, Void> uploadTask;
}
