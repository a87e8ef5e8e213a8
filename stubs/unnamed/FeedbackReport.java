// Stand-in for the user feedback library's report: the pieces gathered for one report; the newest is the one the library's screen sends.
package unnamed;

import android.os.AsyncTask;

public final class FeedbackReport {
  /** The report gathered last, which the library's screen shows and sends. */
  public static FeedbackReport current;

  public FeedbackBuilder builder;
  public ScreenshotCapture screenshotCapture;
  public LogCollector logCollector;
  public AsyncTask<Void, Void, Void> uploadTask;

  public FeedbackReport() {
    current = this;
  }
}
