package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.userfeedback.android.api.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUserFeedbackActivityTest {
  @Test
  public void withoutPlayServicesTheFeedbackLibrarysScreenOpensAndThisOneCloses() {
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    Activity activity = instrumentation.startActivitySync(
        new Intent(instrumentation.getTargetContext(), PinyinUserFeedbackActivity.class));

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(UserFeedbackActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    // The feedback library's screen starts as the system starts it.
    assertTrue(instrumentation.startActivitySync(started) instanceof UserFeedbackActivity);
  }
}
