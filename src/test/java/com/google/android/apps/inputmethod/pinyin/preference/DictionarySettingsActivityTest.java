package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;

import com.google.android.inputmethod.pinyin.R;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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

  @Test
  public void emptyAndMalformedFilesGiveTheirMessages() throws Exception {
    assertEquals(activity.getString(R.string.import_dictionary_empty), importFile("\n# only\n"));
    assertEquals(activity.getString(R.string.import_dictionary_malformed, 2),
        importFile("你好\tni hao\nbroken line\n"));
  }
}
