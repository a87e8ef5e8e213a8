package com.google.android.apps.inputmethod.libs.crash;

import android.app.Activity;
import android.app.ApplicationErrorReport;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.LogOptions;
import com.google.android.gms.feedback.ThemeSettings;

import unnamed.AuthResult;
import unnamed.FeedbackCallback;
import unnamed.FeedbackHelper;
import unnamed.FeedbackResults;
import unnamed.FeedbackSubmitter;

/**
 * Has no UI of its own. onCreate submits a user-initiated feedback report and finishes at once.
 */
public class UserFeedbackActivity extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FeedbackOptions.a builder = new FeedbackOptions.a();
        Bundle bundle2 = new Bundle();
        String appVersion = AuthResult.getAppVersion(getApplicationContext());
        // The app version goes into the builder's bundle under the key "app-version-agsa".
        bundle2.putString("app-version-agsa", appVersion);
        builder.a.putAll(bundle2);
        // The report tag is the package name plus ".USER_INITIATED_FEEDBACK_REPORT", for example
        // "pkg.USER_INITIATED_FEEDBACK_REPORT".
        String valueOf = String.valueOf(getPackageName());
        String valueOf2 = String.valueOf(".USER_INITIATED_FEEDBACK_REPORT");
        if (valueOf2.length() != 0) {
            valueOf = valueOf.concat(valueOf2);
        } else {
            valueOf = new String(valueOf);
        }
        builder.b = valueOf;
        FeedbackHelper feedbackHelper = FeedbackSubmitter.create(this);
        // The bitmap, theme, log options and callback are null, and the error report is empty.
        FeedbackOptions options = FeedbackOptions.a(FeedbackOptions.b(FeedbackOptions.a(FeedbackOptions.a(FeedbackOptions.a(FeedbackOptions.a(FeedbackOptions.c(FeedbackOptions.a(FeedbackOptions.b(FeedbackOptions.a(FeedbackOptions.a(FeedbackOptions.a(new FeedbackOptions(new ApplicationErrorReport()),
                (Bitmap) null), (BitmapTeleporter) null), (String) null), null), builder.a), builder.b), builder.c), false),
                (ThemeSettings) null), (LogOptions) null), false), (FeedbackCallback) null);
        FeedbackResults.handle(FeedbackSubmitter.submit(feedbackHelper.client, options));
        // Finishes right after submitting. FeedbackResults handles the outcome, not this activity.
        finish();
    }
}
