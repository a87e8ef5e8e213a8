package com.zenreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PyggDiagTest {

  @Test
  public void dumpNow_writesViewTreeToFileAndClipboard() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout frame = new FrameLayout(activity);
    TextView label = new TextView(activity);
    label.setText("probe");
    frame.addView(label);
    activity.setContentView(frame);

    PyggDiag.dumpNow(activity);

    File last = new File(activity.getFilesDir(), "pygg_diag_last.txt");
    assertTrue(last.exists());
    String text = new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.startsWith("=== PyggDiag MANUAL ==="));
    assertTrue(text.contains("=== VIEWS ==="));
    assertTrue(text.contains("TextView"));
    File[] dumps = activity.getExternalFilesDir(null).listFiles((d, n) -> n.startsWith("pygg_diag_"));
    assertEquals(1, dumps.length);
    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
