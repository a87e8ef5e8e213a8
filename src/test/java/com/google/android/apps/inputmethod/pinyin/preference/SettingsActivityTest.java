package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.preference.widget.LongPressDelayPreference;
import com.google.android.apps.inputmethod.pinyin.PinyinApp;
import com.google.android.apps.inputmethod.pinyin.firstrun.PinyinFeatureActivity;
import com.google.android.libraries.social.licenses.UnquantumLicenseMenuActivity;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ImeService;
import unnamed.LanguageModelFacilitator;
import unnamed.PinyinEngine;
import unnamed.SoftKeyboardTest;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

  @Test
  public void checkboxesChangeThePreferencesTheKeyboardReads() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    PreferenceScreen screen = shownScreen(activity);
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
  public void clearingThePreferencesLeavesTheOpenScreenWorking() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Preferences preferences = Preferences.get(activity);
    // Recent platforms tell the listeners of a clear with a null key.
    preferences.clear();

    PreferenceScreen screen = shownScreen(activity);
    screen.findPreference(activity.getString(R.string.pref_key_enable_gesture_input))
        .performClick(screen);
    assertTrue(preferences.getBoolean(R.string.pref_key_enable_gesture_input_persistent));
  }

  @Test
  @Config(application = PinyinApp.class)
  public void traditionalChineseAndSpellCorrectionReachTheRunningInputMethod() throws Exception {
    LanguageModelFacilitator.sInstance = null;
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(activity);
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

  @Test
  @Config(application = PinyinApp.class)
  public void longPressDelayFromItsSeekBarReachesTheKeyboard() throws Exception {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(activity);
    LongPressDelayPreference delay = (LongPressDelayPreference) screen.findPreference(
        activity.getString(R.string.pref_key_key_long_press_delay));
    assertEquals("300 ms", delay.getSummary().toString());
    delay.performClick(screen);
    delay.seekBar.setProgress(30); // 100 ms + 30 steps of 50 ms
    ((AlertDialog) delay.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1600 ms", delay.getSummary().toString());

    // Held for a second, the comma key is now a tap (at 300 ms its long press opens the voice
    // keyboard).
    StartCommand.Session session = SoftKeyboardTest.open(null);
    SoftKeyboardTest.longPress(SoftKeyboardTest.shownKey(session.inputView, R.id.key_pos_3_1));
    assertEquals("，", session.field.getText().toString());
  }

  @Test
  @Config(application = PinyinApp.class)
  public void aLanguageAddedInTheLanguageScreensIsOfferedByTheLanguageSwitch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;
    // The user has turned on pinyin alone.
    InputMethodManager manager = context.getSystemService(InputMethodManager.class);
    InputMethodInfo info = manager.getEnabledInputMethodList().get(0);
    manager.setExplicitlyEnabledInputMethodSubtypes(
        info.getId(), new int[] {info.getSubtypeAt(0).hashCode()});
    assertEquals(1, service.getEnabledInputMethodEntries().size());

    // Settings > Languages > English (suggested: the system's language) > its layout.
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(settings);
    screen.findPreference(settings.getString(R.string.setting_languages_key)).performClick(screen);
    PreferenceScreen languages = shownScreen(settings);
    languages.findPreference("en-US").performClick(languages);
    shownScreen(settings); // the layouts of English, as keyboard previews
    RecyclerView previews = settings.findViewById(R.id.keyboard_layout_container);
    assertEquals(1, previews.getChildCount());
    previews.getChildAt(0).performClick();

    assertEquals(2, service.getEnabledInputMethodEntries().size());
    assertEquals("en-US",
        service.getEnabledInputMethodEntries().get(1).getLanguageTag().toString());
    assertTrue(service.entryManager.hasOtherEnabledLanguagesOfCurrentIme());
    // Back on the languages, English is no longer offered; Chinese (three more layouts) still is.
    settings.getFragmentManager().popBackStackImmediate(); // Back (Robolectric's finishes)
    languages = shownScreen(settings);
    assertNull(languages.findPreference("en-US"));
    assertNotNull(languages.findPreference("zh-CN"));
  }

  @Test
  @Config(application = PinyinApp.class)
  public void turningTheLanguageSwitchKeyOffHidesTheGlobeKeyOnTheNextKeyboard() throws Exception {
    ImeService service = (ImeService) StartCommand.open(
        RuntimeEnvironment.getApplication(), ImeService.class).service;
    assertNotNull(SoftKeyboardTest.shownKey(service.inputView, R.id.key_pos_language_switch));

    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(activity);
    screen.findPreference(activity.getString(R.string.pref_key_show_language_switch_key))
        .performClick(screen);
    service.onStartInputView(service.getCurrentInputEditorInfo(), true);

    assertNull(SoftKeyboardTest.shownKey(service.inputView, R.id.key_pos_language_switch));
    // With other entries to switch to, switching to other input methods waits on the English
    // keyboard item (the globe key processor links them).
    screen.findPreference(activity.getString(R.string.pref_key_show_english_keyboard))
        .performClick(screen);
    assertFalse(screen.findPreference(activity.getString(R.string.pref_key_switch_to_other_imes))
        .isEnabled());
  }

  @Test
  public void theDictionaryEntryOpensTheDictionarySettingsPanel() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(activity);
    screen.findPreference(activity.getString(R.string.setting_dictionary_key)).performClick(screen);

    PreferenceScreen dictionary = shownScreen(activity);
    assertNotNull(dictionary.findPreference(activity.getString(R.string.pref_sync_cloud_key)));
    assertTrue(activity.getFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof DictionarySettingsFragment && f.isVisible()));
  }

  @Test
  public void theEntriesOpenTheFeatureTourFeedbackLicencesAndTerms() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceScreen screen = shownScreen(activity);
    assertEquals("1.0",
        screen.findPreference(activity.getString(R.string.setting_about_key)).getSummary());
    int[] keys = {R.string.setting_feature_key, R.string.setting_feedback_key,
        R.string.setting_license_key, R.string.setting_tos_key};
    String[] opened = {PinyinFeatureActivity.class.getName(),
        PinyinUserFeedbackActivity.class.getName(), UnquantumLicenseMenuActivity.class.getName(),
        activity.getString(R.string.tos_url)};
    for (int i = 0; i < keys.length; i++) {
      screen.findPreference(activity.getString(keys[i])).performClick(screen);
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(opened[i], i == 3 ? started.getDataString()
          : started.getComponent().getClassName());
    }
  }

  @Test
  @Config(application = PinyinApp.class)
  public void thePinyinOptionsReachThePinyinEngine() {
    ReflectionHelpers.setStaticField(PinyinEngine.class, "instance", null);
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PinyinEngine engine = PinyinEngine.getInstance(activity);
    PreferenceScreen screen = shownScreen(activity);
    for (int key : new int[] {R.string.pref_key_fuzzy_pinyin,
        R.string.pref_key_chinese_english_mixed_input, R.string.pref_key_suggest_emojis}) {
      screen.findPreference(activity.getString(key)).performClick(screen);
    }
    ListPreference scheme = (ListPreference) screen.findPreference(
        activity.getString(R.string.pref_key_pinyin_scheme));
    assertEquals("Full pinyin", scheme.getSummary().toString());
    scheme.performClick(screen);
    shadowOf((AlertDialog) scheme.getDialog()).clickOnItem(1);
    // The list posts the dialog's dismissal to its window, which is not attached here.
    scheme.getDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();

    // Fuzzy pinyin and emojis turned on, Chinese-English mixed input (on by default) off.
    assertTrue(engine.fuzzyPinyinEnabled);
    assertFalse(engine.mixedInputEnabled);
    assertTrue(engine.digitsMixedInputEnabled);
    assertTrue(engine.emojiSuggestEnabled);
    assertEquals(activity.getString(R.string.pref_entry_shuangpin_ms_scheme), engine.pinyinSetting);
  }

  /** The preference screen that the settings activity shows (its XML, or a panel it opened). */
  private static PreferenceScreen shownScreen(SettingsActivity activity) {
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment fragment : activity.getFragmentManager().getFragments()) {
      if (fragment instanceof PreferenceFragment && fragment.isVisible()) {
        return ((PreferenceFragment) fragment).getPreferenceScreen();
      }
    }
    throw new AssertionError("no preference screen shown");
  }
}
