// Stand-in for the user feedback library's screen (not served): the feedback service is not rebuilt, so it closes at once.
package com.google.userfeedback.android.api;

import android.app.Activity;
import android.os.Bundle;

public class UserFeedbackActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    finish();
  }
}
