package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import com.google.android.apps.inputmethod.wear.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultPreferenceValueParserTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  /** Preference values by key id, as a preferences writer keeps them. */
  private static final class MapWriter implements DefaultPreferenceValueParser.Writer {
    final Map<Integer, Object> values = new HashMap<>();

    @Override public void putBoolean(int prefIdRes, boolean value) { values.put(prefIdRes, value); }
    @Override public void putFloat(int prefIdRes, float value) { values.put(prefIdRes, value); }
    @Override public void putInt(int prefIdRes, int value) { values.put(prefIdRes, value); }
    @Override public void putString(int prefIdRes, String value) { values.put(prefIdRes, value); }
    @Override public boolean contains(int prefIdRes) { return values.containsKey(prefIdRes); }
  }

  @Test
  public void putResourceValue_writesTheResourceDefaultOfEachType() {
    DefaultPreferenceValueParser parser = new DefaultPreferenceValueParser(resources);
    MapWriter writer = new MapWriter();
    parser.putResourceValue(writer, R.string.pref_key_enable_vibrate_on_keypress,
        DefaultPreferenceValueParser.parseValueType("bool"), R.bool.pref_def_value_true);
    parser.putResourceValue(writer, R.string.pref_key_vibration_duration_on_keypress,
        DefaultPreferenceValueParser.parseValueType("integer"), R.integer.big_text_size);
    parser.putResourceValue(writer, R.string.pref_key_keyboard_height_ratio,
        DefaultPreferenceValueParser.parseValueType("fraction"), R.fraction.keyboard_body_height_ratio);
    parser.putResourceValue(writer, R.string.pref_key_one_handed_mode,
        DefaultPreferenceValueParser.parseValueType("string"), R.string.pref_def_value_one_handed_mode);

    assertEquals(true, writer.values.get(R.string.pref_key_enable_vibrate_on_keypress));
    assertEquals(20, writer.values.get(R.string.pref_key_vibration_duration_on_keypress));
    assertEquals(0.8f, (Float) writer.values.get(R.string.pref_key_keyboard_height_ratio), 1e-6);
    assertEquals("0", writer.values.get(R.string.pref_key_one_handed_mode));
  }

  /** A value already there is kept; an override array without a matching device gives its fallback. */
  @Test
  public void putResourceValue_keepsStoredValuesAndFallsBackInOverrideArrays() {
    DefaultPreferenceValueParser parser = new DefaultPreferenceValueParser(resources);
    MapWriter writer = new MapWriter();
    writer.putBoolean(R.string.pref_key_enable_vibrate_on_keypress, false);
    parser.putResourceValue(writer, R.string.pref_key_enable_vibrate_on_keypress,
        R.id.pref_type_boolean, R.bool.pref_def_value_true);
    assertFalse((Boolean) writer.values.get(R.string.pref_key_enable_vibrate_on_keypress));

    parser.putResourceValue(writer, R.string.pref_key_vibration_duration_on_keypress,
        R.id.pref_type_integer, R.array.pref_def_value_per_device_vibration_duration_on_keypress);
    assertEquals(-1, writer.values.get(R.string.pref_key_vibration_duration_on_keypress));
    assertEquals("0.5", DefaultPreferenceValueParser.resolveDeviceOverride(
        resources, R.array.pref_def_value_sound_volume_on_keypress, "1.0"));
  }
}
