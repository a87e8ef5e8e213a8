package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.userfeedback.android.api.UserFeedbackActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedbackUploads;
import unnamed.LocalUploadServer;

@RunWith(RobolectricTestRunner.class)
public class PinyinUserFeedbackActivityTest {
  /**
   * Opens Send feedback as the settings entry does, types the description on the feedback
   * library's screen that it opens and taps Send (or Cancel).
   */
  public static void report(String description, boolean send) {
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    Activity activity = instrumentation.startActivitySync(
        new Intent(instrumentation.getTargetContext(), PinyinUserFeedbackActivity.class));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(UserFeedbackActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    Activity screen = instrumentation.startActivitySync(started);
    ((EditText) screen.findViewById(android.R.id.edit)).setText(description);
    screen.findViewById(send ? android.R.id.button1 : android.R.id.button2).performClick();
    assertTrue(screen.isFinishing());
  }

  /** The reports that the server holds, waiting (up to 5 s) until it holds the count. */
  public static List<JSONObject> reports(LocalUploadServer server, int count) throws Exception {
    for (int i = 0; i < 250 && server.reports.size() < count; i++) {
      Thread.sleep(20);
    }
    List<JSONObject> reports = new ArrayList<>();
    synchronized (server) {
      for (byte[] report : server.reports) {
        reports.add(new JSONObject(new String(report, StandardCharsets.UTF_8)));
      }
    }
    return reports;
  }

  @Test
  public void sendPostsEachReportWithItsDescriptionAndCancelSendsNone() throws Exception {
    Context context = InstrumentationRegistry.getInstrumentation().getTargetContext();
    LocalUploadServer server = new LocalUploadServer();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString(FeedbackUploads.SERVER_URL_KEY, server.start() + "/feedback").commit();
    try {
      report("keys lag", true);
      reports(server, 1);
      report("never mind", false);
      report("candidates too small", true);
      reports(server, 2);
      Thread.sleep(200);

      List<JSONObject> reports = reports(server, 2);
      assertEquals(2, reports.size());
      assertEquals("keys lag", reports.get(0).getString("description"));
      assertEquals("candidates too small", reports.get(1).getString("description"));
      for (JSONObject report : reports) {
        assertEquals(context.getPackageName() + ".USER_INITIATED_FEEDBACK_REPORT",
            report.getString("tag"));
        assertEquals(context.getPackageName(), report.getString("package"));
        assertEquals("1.0", report.getString("version"));
        assertTrue(report.getJSONArray("logs").toString(),
            report.getJSONArray("logs").toString().contains("API connection failed"));
      }
    } finally {
      server.stop();
    }
  }
}
