package com.google.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ImeService;
import unnamed.StartCommand;

/** In landscape the keyboard floats where it was left, and keeps that place when shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WindowHelperTest {

  @Test
  public void floatingKeyboardKeepsItsSavedPlaceWhenShownAgain() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences("gboard_win2", Context.MODE_PRIVATE).edit()
        .putInt("w", 50).putInt("x", 120).putInt("y", -40).commit();
    int half = context.getResources().getDisplayMetrics().widthPixels / 2;

    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    WindowManager.LayoutParams params = session.service.getWindow().getWindow().getAttributes();
    assertEquals(half, params.width);
    assertEquals(120, params.x);
    assertEquals(-40, params.y);

    session.service.onWindowHidden();
    session.service.onWindowShown();
    StartCommand.idle();
    params = session.service.getWindow().getWindow().getAttributes();
    assertEquals(half, params.width);
    assertEquals(120, params.x);
    assertEquals(-40, params.y);
  }
}
