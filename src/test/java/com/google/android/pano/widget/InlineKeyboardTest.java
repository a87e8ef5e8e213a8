package com.google.android.pano.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InlineKeyboardTest {

  @Test
  public void downKeyIsHeldBackOnlyInTheInstantOfALeftKey() {
    InlineKeyboard keyboard = new InlineKeyboard(RuntimeEnvironment.getApplication(), null);
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
    assertFalse(keyboard.dispatchKeyEvent(down));

    keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
    assertTrue(keyboard.dispatchKeyEvent(down));
    SystemClock.sleep(1);
    assertFalse(keyboard.dispatchKeyEvent(down));
  }
}
