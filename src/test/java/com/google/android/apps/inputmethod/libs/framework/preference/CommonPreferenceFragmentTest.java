package com.google.android.apps.inputmethod.libs.framework.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonPreferenceFragmentTest {

  private static CommonPreferenceFragment show(Activity activity, String xmlName) {
    CommonPreferenceFragment fragment = new CommonPreferenceFragment();
    if (xmlName != null) {
      Bundle arguments = new Bundle();
      arguments.putString("PREFERENCE_FRAGMENT", xmlName);
      fragment.setArguments(arguments);
    }
    activity.getFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    return fragment;
  }

  @Test
  public void settingsScreenLoadsAndOpensTheAdvancedSettings() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CommonPreferenceFragment fragment = show(activity, "settings");
    PreferenceScreen screen = fragment.getPreferenceScreen();

    Preference gesture = screen.findPreference(
        activity.getString(R.string.pref_key_enable_gesture_input));
    assertTrue(gesture instanceof TwoStatePreference);

    Preference advanced = screen.findPreference(
        activity.getString(R.string.setting_advanced_key));
    assertNotNull(advanced);
    assertTrue(fragment.onPreferenceTreeClick(screen, advanced));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(
        "com.google.android.apps.inputmethod.pinyin.preference.AdvancedSettingsActivity",
        started.getComponent().getClassName());
  }

  @Test
  public void missingPreferenceXmlIsRefused() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    try {
      show(activity, "no_such_preferences");
      fail();
    } catch (RuntimeException e) {
      assertEquals("Preference xml file not specified", e.getMessage());
    }
  }
}
