// Stand-in for Play services' feedback client: the reports handed to it stay in this process; the feedback service is not rebuilt.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.feedback.FeedbackOptions;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackSubmitter {
  /** The reports submitted in this process, oldest first. */
  public static final List<FeedbackOptions> submitted = new ArrayList<>();

  public final Context client;

  private FeedbackSubmitter(Context client) {
    this.client = client;
  }

  public static FeedbackSubmitter create(Activity activity) {
    return new FeedbackSubmitter(activity.getApplicationContext());
  }

  /** Takes the report; false when there is no client or report. */
  public static boolean submit(Context client, FeedbackOptions options) {
    if (client == null || options == null) {
      return false;
    }
    synchronized (submitted) {
      submitted.add(options);
    }
    return true;
  }
}
