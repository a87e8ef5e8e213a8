package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferencesHelperTest {

  /** Values of each type are migrated into the device preferences; null removes; others are skipped. */
  @Test
  public void migrateValue_writesEachTypeIntoTheDevicePreferences() {
    SharedPreferences prefs =
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).getPreferences();
    prefs.edit().putString("gone", "x").putString("kept", "old").commit();

    SharedPreferences.Editor editor = prefs.edit();
    SharedPreferencesHelper.migrateValue(editor, "int", 3);
    SharedPreferencesHelper.migrateValue(editor, "long", 4L);
    SharedPreferencesHelper.migrateValue(editor, "bool", true);
    SharedPreferencesHelper.migrateValue(editor, "float", 0.5f);
    SharedPreferencesHelper.migrateValue(editor, "string", "s");
    SharedPreferencesHelper.migrateValue(editor, "set", Collections.singleton("a"));
    SharedPreferencesHelper.migrateValue(editor, "gone", null);
    SharedPreferencesHelper.migrateValue(editor, "kept", 1.5d);
    editor.commit();

    SharedPreferences reread =
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).getPreferences();
    assertEquals(3, reread.getInt("int", 0));
    assertEquals(4L, reread.getLong("long", 0));
    assertEquals(true, reread.getBoolean("bool", false));
    assertEquals(0.5f, reread.getFloat("float", 0), 0);
    assertEquals("s", reread.getString("string", null));
    assertEquals(Collections.singleton("a"), reread.getStringSet("set", null));
    assertFalse(reread.contains("gone"));
    assertEquals("old", reread.getString("kept", null));
  }
}
