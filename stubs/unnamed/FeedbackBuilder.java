// Stand-in for the user feedback library's report builder: keeps what the report is made of.
package unnamed;

import android.app.Activity;
import android.view.View;

public final class FeedbackBuilder {
  public final Activity activity;
  public final View rootView;
  public final String logFilter;
  public final String reportTag;
  public boolean includeScreenShot = true;

  public FeedbackBuilder(Activity activity, View rootView, String logFilter, String reportTag) {
    this.activity = activity;
    this.rootView = rootView;
    this.logFilter = logFilter;
    this.reportTag = reportTag;
  }

  public static FeedbackBuilder buildFeedback(FeedbackBuilder builder) {
    return builder;
  }
}
