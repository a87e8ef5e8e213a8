package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPreferencesTest {

  @Test
  public void defaultsKeepValuesAndForcedValuesReplaceThem() {
    Context context = RuntimeEnvironment.getApplication();
    KeyboardPreferences prefs = KeyboardPreferences.getInstance(context);
    String key = context.getString(R.string.pref_key_enable_handwriting_feedback);
    prefs.sharedPreferences.edit().putBoolean(key, false).commit();

    prefs.addDefaultValues(R.array.preferences_handwriting_default_values);
    assertFalse(prefs.sharedPreferences.getBoolean(key, true));

    prefs.addForcedValues(R.array.preferences_handwriting_default_values);
    assertTrue(prefs.sharedPreferences.getBoolean(key, false));
  }

  @Test
  public void listenersHearNothingWhileSwitchedOff() {
    Context context = RuntimeEnvironment.getApplication();
    KeyboardPreferences prefs = KeyboardPreferences.getInstance(context);
    List<String> heard = new ArrayList<>();
    SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> heard.add(key);
    prefs.registerListener(listener);

    prefs.listenersEnabled.set(false);
    prefs.setBoolean(R.string.pref_key_enable_handwriting_feedback, true, true);
    prefs.listenersEnabled.set(true);
    assertTrue(heard.isEmpty());

    prefs.setBoolean(R.string.pref_key_enable_handwriting_feedback, false, true);
    assertEquals(1, heard.size());

    prefs.unregisterListener(listener);
    prefs.setBoolean(R.string.pref_key_enable_handwriting_feedback, true, true);
    assertEquals(1, heard.size());
  }
}
