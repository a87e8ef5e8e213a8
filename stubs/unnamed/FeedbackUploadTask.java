// Stand-in for the user feedback library's upload: the feedback service is not rebuilt, so nothing is sent.
package unnamed;

import android.os.AsyncTask;

public final class FeedbackUploadTask extends AsyncTask<Void, Void, Void> {
  public final ScreenshotCapture screenshotCapture;
  public final LogCollector logCollector;
  public final Object listener;

  public FeedbackUploadTask(ScreenshotCapture screenshotCapture, LogCollector logCollector, Object listener) {
    this.screenshotCapture = screenshotCapture;
    this.logCollector = logCollector;
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return null;
  }
}
