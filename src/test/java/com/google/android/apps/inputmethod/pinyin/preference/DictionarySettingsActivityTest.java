package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.EditText;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DictionarySettingsActivityTest {
  private DictionarySettingsActivity activity;

  @Before
  public void setUp() {
    ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    activity = Robolectric.buildActivity(DictionarySettingsActivity.class).setup().get();
  }

  private String importFile(String content) throws Exception {
    File file = new File(activity.getCacheDir(), "words.txt");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(content.getBytes(StandardCharsets.UTF_8));
    }
    activity.showDialog(3);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.import_path)).setText(file.getPath());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Preference importPreference = activity.getPreferenceScreen()
        .findPreference(activity.getString(R.string.pref_import_cloud_dictionary_key));
    return String.valueOf(importPreference.getSummary());
  }

  @Test
  public void importsAWordFile() throws Exception {
    assertEquals(activity.getString(R.string.import_dictionary_success, 2),
        importFile("你好\tni hao\n# comment\n世界\tshi jie\t5\n"));
  }

  /** Types the name in the export dialog and presses OK; returns the dialog. */
  private AlertDialog export(String name) {
    activity.showDialog(4);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.export_filename)).setText(name);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  @Test
  public void exportWritesTheImportedWordsAndRefusesAnEmptyName() throws Exception {
    // The engine factory keeps the files of the process it started in.
    ReflectionHelpers.setStaticField(PinyinHmmEngineFactory.class, "instance", null);
    importFile("\u4f60\u597d\tni hao\n\u4e16\u754c\tshi jie\t5\n\u56e7\u56e7\tjiong jiong\n");

    assertTrue(export(" ").isShowing());
    assertFalse(new File(activity.getExternalFilesDir(null), " ").exists());
    assertFalse(export("words.txt").isShowing());
    List<String> lines = Files.readAllLines(
        new File(activity.getExternalFilesDir(null), "words.txt").toPath(), StandardCharsets.UTF_8);
    // Each word with its reading and frequency (and the strokes the engine knows).
    assertEquals(3, lines.size());
    assertTrue(lines.get(0).startsWith("\u4f60\u597d\tni hao\t1"));
    assertEquals("\u4e16\u754c\tshi jie\t5", lines.get(1));
    assertEquals("\u56e7\u56e7\tjiong jiong\t1", lines.get(2));
  }

  @Test
  public void theLastSyncTimeShowsWhenTheScreenOpens() {
    // A sync done before the screen opens.
    Preferences.get(activity).putLong(R.string.pref_key_last_sync_time, 1700000000000L);
    activity = Robolectric.buildActivity(DictionarySettingsActivity.class).setup().get();
    CheckBoxPreference sync = (CheckBoxPreference) activity.getPreferenceScreen()
        .findPreference(activity.getString(R.string.pref_sync_cloud_key));
    assertTrue(String.valueOf(sync.getSummaryOn())
        .startsWith(activity.getString(R.string.sync_times)));
  }

  @Test
  public void emptyAndMalformedFilesGiveTheirMessages() throws Exception {
    assertEquals(activity.getString(R.string.import_dictionary_empty), importFile("\n# only\n"));
    assertEquals(activity.getString(R.string.import_dictionary_malformed, 2),
        importFile("你好\tni hao\nbroken line\n"));
  }
}
