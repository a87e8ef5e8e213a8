package com.google.android.apps.inputmethod.wear.keyboard;

import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PrimeKeyboard;

import unnamed.GlobeKeyLongPressTask;
import unnamed.InputPoint;
import unnamed.PooledKeyEvent;

/**
 * Keyboard that starts a delayed task when the globe key is pressed and cancels it on delete.
 */
public class WearKeyboard extends PrimeKeyboard {
  public Handler handler = new Handler();
  // Created once and reused for every globe key press.
  public Runnable globeKeyRunnable = null;

  @Override
  public boolean consumeEvent(PooledKeyEvent keyEvent) {
    boolean consumed = false;
    InputPoint key = keyEvent.getKey();

    if (key != null) {
      int keyCode = key.keyCode;
      // KeyEvent.KEYCODE_DEL
      if (keyCode == 67) {
        // Cancel a pending globe key task.
        if (globeKeyRunnable != null) {
          handler.removeCallbacks(globeKeyRunnable);
        }

        // 0x800 is 2048, so the check and the clear refer to the same state bit.
        if ((getStates() & 0x800L) != 0L) {
          changeState(2048L, false);
        }
      } else if (keyCode == -10055 && mIKeyboardDelegate.shouldShowGlobeKey()) {
        // Initialize the globeKeyRunnable.
        if (globeKeyRunnable == null) {
          globeKeyRunnable = new GlobeKeyLongPressTask(this);
        }

        // The same runnable is posted again on every press, so one delete clears every pending
        // post at once, since removeCallbacks drops all of them.
        handler.postDelayed(globeKeyRunnable, (long) 1000);
      }
      // Runs for delete and the other keys too, after any scheduling; a null key returns false
      // without reaching super.
      consumed = super.consumeEvent(keyEvent);
    }
    return consumed;
  }
}
