/*
 * Turns two quick space presses after a word character into the configured period text. Activation
 * (message ordinal 0) decides whether the feature is on for the field. Space key events and
 * committed single spaces both go to tryInsertPeriod, while other typed keys or other committed
 * text clear the remembered space time. On success a replace-text message carrying periodText goes
 * through the processor delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.ConvertState;
import unnamed.EditorInfoUtils;
import unnamed.ImeMessage;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

/**
 * Handles recognition of double space after a word character to insert the configured period
 * text.
 */
public abstract class AbstractDoubleSpaceProcessor
    implements IImeContextAwareProcessor, IImeProcessor {
  /** How quickly the space key must be pressed twice for the period to be inserted */
  public static final long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
  public IImeProcessorDelegate processorDelegate;
  public IImeContextDelegate contextDelegate;
  public Preferences preferences;
  public CharSequence periodText;
  /**
   * Set on activation; both shouldHandle and the key-event path consult it, so a disabled field
   * claims no space keys.
   */
  public volatile boolean enabled;
  /**
   * Time in milliseconds of the last space that did not produce a period; 0 means none, so the
   * next timing check fails because the gap is then the whole current clock value.
   */
  public long lastSpaceTime;

  /**
   * Gets whether the input character is a valid word character.
   */
  public abstract boolean isWordCharacter(int key);

  @Override
  public void setImeContextDelegate(IImeContextDelegate delegate) {
    this.contextDelegate = delegate;
  }

  @Override
  public void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties imeDef) {
    this.processorDelegate = processorDelegate;
    this.preferences = Preferences.getInstance(context);
    // Stays null when the definition has no period extra, and the key-event path then never tries
    // to insert.
    this.periodText = imeDef.extraValues.getString(R.id.extra_value_period, null);
  }

  @Override
  public boolean doProcess(ImeMessage message) {
    boolean handled = false;
    // Cases are ordinals of the message type.
    switch (message.type.ordinal()) {
      case 0:
        final EditorInfo editorInfo = message.editorInfo;
        enabled = EditorInfoUtils.isTextField(editorInfo)
            && preferences.getBoolean(R.string.pref_key_enable_double_space_period, true);
        lastSpaceTime = 0;
        break;
      case 2:
        PooledKeyEvent event = message.event;
        if (enabled && periodText != null) {
          int keyCode = event.keyData[0].keyCode;
          if (keyCode == KeyEvent.KEYCODE_SPACE) {
            handled = tryInsertPeriod();
          } else if (keyCode > 0) {
            // dismiss when other keys typed
            lastSpaceTime = 0;
          }
        }
        break;
      case 9:
        CharSequence word = message.text;
        if (!" ".equals(word)) {
          lastSpaceTime = 0;
        } else {
          handled = tryInsertPeriod();
        }
        break;
      default:
        break;
    }
    return handled;
  }

  private final boolean tryInsertPeriod() {
    boolean replaced;
    long now = System.currentTimeMillis();
    // Example: with lastSpaceTime 1000 and a timeout of 300, now 1200 passes the check, while now
    // 1400 fails and only records the new time.
    if (now - lastSpaceTime <= doubleTapTimeout) {
      CharSequence input = contextDelegate.getTextBeforeCursor(3, 0);
      int len = input != null ? input.length() : 0;
      // Needs at least two characters ending in a space; for "cat " the characters read are "at ",
      // len is 3, and the code point before index 2 is 't', which isWordCharacter then judges.
      if (len >= 2 && input.charAt(len - 1) == ' ') {
        int codePoint = Character.codePointBefore(input, len - 1);
        if (isWordCharacter(codePoint)) {
          replaced = true;
        } else {
          replaced = false;
        }
      } else {
        replaced = false;
      }
    } else {
      replaced = false;
    }
    if (replaced) {
      processorDelegate.processMessage(ImeMessage.obtainReplaceText(periodText,
          ConvertState.NONE, this));
    }
    // Clearing the time after a replacement makes a third quick space start a new pair instead of
    // inserting again.
    lastSpaceTime = replaced ? 0 : now;
    return replaced;
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    if (enabled) {
      KeyData key = event.keyData[0];
      return key.keyCode == KeyEvent.KEYCODE_SPACE;
    }
    return false;
  }
}
