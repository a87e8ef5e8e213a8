/*
 * Maps a gamepad or remote key code to one keyboard action and passes it to the consumer given at
 * construction. dispatchEvent reads only the first entry of the event's key data, so every event
 * it receives must carry at least one entry. The translator never checks whether the event is a
 * press or a release. It passes the whole event on, and each consumer method decides for itself
 * whether to act on the press, the release or a repeat. A key code that matches no case returns
 * false, so the caller can fall back to default handling.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.handler;

import android.view.KeyEvent;
import android.view.View;

import unnamed.PooledKeyEvent;

public final class GamePadEventTranslator {

  /**
   * Set once at construction and never replaced; every recognised key code ends in one call on it.
   */
  public final KeyboardActionConsumer consumer;

  /**
   * One callback per keyboard action. Each receives the raw event so it can check the gesture type
   * and repeat count itself.
   */
  public interface KeyboardActionConsumer {

    void fireDeleteKey(PooledKeyEvent event);

    void invokeActionKey(PooledKeyEvent event);

    void invokeSoftKey(PooledKeyEvent event);

    void moveCursorLeft(PooledKeyEvent event);

    void moveCursorRight(PooledKeyEvent event);

    /**
     * direction is one of View.FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT or FOCUS_RIGHT, chosen by the
     * D-pad key code.
     */
    void moveFocus(int direction, PooledKeyEvent event);

    void selectCandidate(PooledKeyEvent event);

    void switchKeyboard(PooledKeyEvent event);

  }

  public GamePadEventTranslator(KeyboardActionConsumer consumer) {
    this.consumer = consumer;
  }

  /**
   * Dispatch a gamepad event
   *
   * @param event The hardware event object as a {@link PooledKeyEvent}.
   * @return true if the event is handled, false if otherwise (and default handling is needed)
   */
  public final boolean dispatchEvent(PooledKeyEvent event) {
    // Several codes share a case so that, for example, DPAD_CENTER, BUTTON_A and BUTTON_3 all
    // reach invokeSoftKey.
    switch (event.keyData[0].keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
        consumer.moveFocus(View.FOCUS_UP, event);
        return true;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        consumer.moveFocus(View.FOCUS_DOWN, event);
        return true;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        consumer.moveFocus(View.FOCUS_LEFT, event);
        return true;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        consumer.moveFocus(View.FOCUS_RIGHT, event);
        return true;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_3:
        consumer.invokeSoftKey(event);
        return true;
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_10:
        consumer.invokeActionKey(event);
        return true;
      case KeyEvent.KEYCODE_BUTTON_C:
      case KeyEvent.KEYCODE_BUTTON_Z:
      case KeyEvent.KEYCODE_BUTTON_L2:
      case KeyEvent.KEYCODE_BUTTON_R2:
      case KeyEvent.KEYCODE_BUTTON_THUMBR:
      case KeyEvent.KEYCODE_BUTTON_MODE:
      case KeyEvent.KEYCODE_BUTTON_7:
      case KeyEvent.KEYCODE_BUTTON_8:
      case KeyEvent.KEYCODE_BUTTON_11:
      case KeyEvent.KEYCODE_BUTTON_12:
      case KeyEvent.KEYCODE_BUTTON_13:
      case KeyEvent.KEYCODE_BUTTON_14:
      case KeyEvent.KEYCODE_BUTTON_15:
      case KeyEvent.KEYCODE_BUTTON_16:
        // Consume these keys but do nothing
        return true;
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_1:
        consumer.fireDeleteKey(event);
        return true;
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_4:
        consumer.selectCandidate(event);
        return true;
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_5:
        consumer.moveCursorLeft(event);
        return true;
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_6:
        consumer.moveCursorRight(event);
        return true;
      case KeyEvent.KEYCODE_BUTTON_THUMBL:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
      case KeyEvent.KEYCODE_BUTTON_9:
        consumer.switchKeyboard(event);
        return true;
    }
    // Codes not listed above, such as KEYCODE_BACK, end here, so the system's default handling
    // applies to them.
    return false;
  }

}
