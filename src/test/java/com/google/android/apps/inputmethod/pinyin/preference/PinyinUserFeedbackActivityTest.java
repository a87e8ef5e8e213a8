package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.userfeedback.android.api.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinUserFeedbackActivityTest {
  @Test
  public void withoutPlayServicesTheFeedbackLibrarysScreenOpensAndThisOneCloses() {
    PinyinUserFeedbackActivity activity =
        Robolectric.buildActivity(PinyinUserFeedbackActivity.class).create().get();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(UserFeedbackActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
