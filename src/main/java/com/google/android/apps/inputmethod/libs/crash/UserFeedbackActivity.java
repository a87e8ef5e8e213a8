/*
 * Sends a user-initiated feedback report as soon as it is created and then closes, so it shows no
 * screen of its own. The report carries the app version name in a PSD bundle under
 * app-version-agsa and a category tag built from the package name.
 */
package com.google.android.apps.inputmethod.libs.crash;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.feedback.FeedbackOptions;

import unnamed.Environment;
import unnamed.FeedbackResults;
import unnamed.FeedbackSubmitter;

public class UserFeedbackActivity extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FeedbackOptions.Builder builder = new FeedbackOptions.Builder();
        Bundle psdBundle = new Bundle();
        String appVersion = Environment.getAppVersionName(getApplicationContext());
        psdBundle.putString("app-version-agsa", appVersion);
        builder.addPsdBundle(psdBundle);
        // The tag is the package name plus a fixed suffix; e.g. package com.example.ime gives
        // com.example.ime.USER_INITIATED_FEEDBACK_REPORT.
        String reportTag = String.valueOf(getPackageName());
        String tagSuffix = String.valueOf(".USER_INITIATED_FEEDBACK_REPORT");
        if (tagSuffix.length() != 0) {
            reportTag = reportTag.concat(tagSuffix);
        } else {
            reportTag = new String(reportTag);
        }
        builder.setCategoryTag(reportTag);
        FeedbackSubmitter feedbackHelper = FeedbackSubmitter.create(this);
        // No screenshot, theme, log options or callback go with the report.
        FeedbackOptions options = builder.build();
        // The submit result is passed to FeedbackResults.handle, and finish is called right after
        // in the same pass.
        FeedbackResults.handle(FeedbackSubmitter.submit(feedbackHelper.client, options));
        finish();
    }
}
