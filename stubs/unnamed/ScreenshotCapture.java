// Stand-in for the user feedback library's screenshot: a bitmap of the report's view when asked for.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ScreenshotCapture {
  public final Bitmap screenshot;

  public ScreenshotCapture(FeedbackBuilder builder) {
    View view = builder.rootView;
    if (builder.includeScreenShot && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
      screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(screenshot));
    } else {
      screenshot = null;
    }
  }
}
