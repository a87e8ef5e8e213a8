package com.zenreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ImeService;
import unnamed.StartCommand;

/**
 * A keyboard on screen whose keys are gone makes the diagnostic write its dump of the window: a
 * text file with the view tree and the window notes, and the same text on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PyggDiagTest {

  @Test
  @Config(qualifiers = "xhdpi") // a phone's density: the diagnostic looks at areas of 300 px or more
  public void blankKeyboardOnScreenWritesADumpOfTheViewTree() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    showAndDraw(context,
        shown -> shown.inputView.findViewById(R.id.keyboard_holder).setVisibility(View.INVISIBLE));

    File[] dumps = context.getExternalFilesDir(null)
        .listFiles((dir, name) -> name.startsWith("pygg_diag_auto_"));
    assertEquals(1, dumps.length);
    String text = new String(Files.readAllBytes(dumps[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(text.startsWith("=== PyggDiag AUTO:"));
    assertTrue(text.contains(" INS tr="));
    assertTrue(text.contains("=== VIEWS ==="));
    assertTrue(text.contains("keyboard_holder vis=I"));
    ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
        .startsWith("=== PyggDiag AUTO:"));
  }

  /**
   * Starts the service, has the system show its window (and compute its insets), makes the change
   * and draws the keyboard a frame later (Robolectric's window draws nothing by itself).
   */
  public static StartCommand.Session showAndDraw(Context context,
      Consumer<StartCommand.Session> change) throws Exception {
    // The diagnostic writes at most three auto dumps a process; each test is a fresh one, whose
    // uptime clock starts again below the last drawing's.
    ReflectionHelpers.setStaticField(PyggDiag.class, "autoDumps", 0);
    ReflectionHelpers.setStaticField(PyggDiag.class, "kbdDumpedForState", false);
    ReflectionHelpers.setStaticField(PyggDiag.class, "lastTick", 0L);
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    session.service.showWindow(true);
    StartCommand.idle();
    change.accept(session);
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    session.inputView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    StartCommand.idle();
    return session;
  }
}
