package com.google.android.pano.widget;

import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InlineKeyboardTest {

  @Test
  public void leftKeyGoesOnToNormalDispatch() {
    InlineKeyboard keyboard = new InlineKeyboard(RuntimeEnvironment.getApplication(), null);
    assertFalse(keyboard.dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
  }
}
