package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.PinyinApp;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LanguageModelFacilitator;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

  @Test
  public void checkboxesChangeThePreferencesTheKeyboardReads() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    PreferenceScreen screen = ((PreferenceFragment) activity.getFragmentManager()
        .findFragmentById(android.R.id.content)).getPreferenceScreen();
    Preferences preferences = Preferences.get(activity);
    assertFalse(preferences.getBoolean(R.string.pref_key_enable_gesture_input));

    screen.findPreference(activity.getString(R.string.pref_key_enable_gesture_input))
        .performClick(screen);
    screen.findPreference(activity.getString(R.string.pref_key_enable_handwriting_feedback))
        .performClick(screen);

    assertTrue(preferences.getBoolean(R.string.pref_key_enable_gesture_input));
    // The gesture switch is also kept under its persistent key.
    assertTrue(preferences.getBoolean(R.string.pref_key_enable_gesture_input_persistent));
    assertTrue(preferences.getBoolean(R.string.pref_key_enable_handwriting_feedback));
  }

  @Test
  @Config(application = PinyinApp.class)
  public void traditionalChineseAndSpellCorrectionReachTheRunningInputMethod() throws Exception {
    LanguageModelFacilitator.sInstance = null;
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = ((PreferenceFragment) activity.getFragmentManager()
        .findFragmentById(android.R.id.content)).getPreferenceScreen();
    screen.findPreference(activity.getString(R.string.pref_key_chinese_traditional_input))
        .performClick(screen);
    screen.findPreference(activity.getString(R.string.pref_key_spell_correction))
        .performClick(screen);

    StartCommand.Session session =
        StartCommand.open(activity, StartCommand.findServiceClass(activity));
    StartCommand.type(session, "guo ");
    assertEquals("國", StartCommand.committedText(session.field.getText()));
    StartCommand.switchSubtype(activity, session, "en_US");
    StartCommand.type(session, "helo ");
    assertEquals("國helo ", StartCommand.committedText(session.field.getText()));
  }
}
