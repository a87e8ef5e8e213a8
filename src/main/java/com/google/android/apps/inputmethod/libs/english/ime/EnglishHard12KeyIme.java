/*
 * Maps a 12-key hardware pad onto the Latin IME. DECODE digits 2 to 9 become their first letter,
 * placed at that letter's key position. 0 becomes a space placed at the space key's position. A
 * DECODE 1 is swallowed, and all other events reach LatinIme unchanged. Prediction is off in
 * preload mode and gesture typing is off.
 */
package com.google.android.apps.inputmethod.libs.english.ime;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.latin.LatinIme;

import unnamed.DebugFlags;
import unnamed.EditorSettings;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import unnamed.KeyboardLayoutHelper;
import unnamed.PooledKeyEvent;

/**
 * This IME is used on 12 hard keyboard layouts.
 */
public class EnglishHard12KeyIme extends LatinIme {

  @Override
  public boolean handle(PooledKeyEvent keyEvent) {
    // handling key event on a 12 hard keyboard.
    KeyData key = keyEvent.keyData[0];
    // For example, a DECODE digit whose first code point is 'g' (103) becomes KEYCODE_A + 6, which
    // is KEYCODE_G, with the text "g".
    if ((key.keyCode >= KeyEvent.KEYCODE_2)
        && (key.keyCode <= KeyEvent.KEYCODE_9)
        && (key.intention == KeyIntention.DECODE)) {
      // This is one of key representing letters on a 12key keyboard.
      PooledKeyEvent newKE = PooledKeyEvent.copyOf(keyEvent);
      int keyCode = key.keyCode;
      KeyboardLayoutHelper.getInstance();
      int[] codes = KeyboardLayoutHelper.getCodePoints(keyCode);
      String keyText = new String(codes, 0, 1);
      keyCode = (codes[0] - 97) + KeyEvent.KEYCODE_A;
      KeyData newKeyData = new KeyData(keyCode, key.intention, keyText);
      KeyboardLayoutHelper layoutHelper = KeyboardLayoutHelper.getInstance();
      // The event gets that letter's key coordinates from the helper, not the digit's own
      // position.
      Point point = layoutHelper.getKeyPosition(codes[0]);
      newKE.keyData[0] = newKeyData;
      newKE.setPosition(point.x, point.y);
      return super.handle(newKE);
    } else if ((key.keyCode == KeyEvent.KEYCODE_0)) {
      // The 0 key types a space.
      PooledKeyEvent newKE = PooledKeyEvent.copyOf(keyEvent);
      KeyData newKeyData =
          new KeyData(KeyEvent.KEYCODE_SPACE, key.intention, " ");

      KeyboardLayoutHelper layoutHelper = KeyboardLayoutHelper.getInstance();
      // 32 is the code point of the space character, so the space event is placed at the space
      // key.
      Point point = layoutHelper.getKeyPosition(32);

      newKE.keyData[0] = newKeyData;
      newKE.setPosition(point.x, point.y);
      return super.handle(newKE);
    } else if ((key.keyCode != KeyEvent.KEYCODE_1)
          || (key.intention != KeyIntention.DECODE)) {
      return super.handle(keyEvent);
    }

    // A DECODE 1 is consumed here and produces no input.
    return true;
  }

  @Override
  protected final EditorSettings getEditorSettings(EditorInfo info) {
    EditorSettings editorSettings = super.getEditorSettings(info);
    editorSettings.decodeMode = 2;
    // These replace the parent's decode and keyboard modes, reset the decoder and turn off
    // auto-correction.
    editorSettings.keyboardMode = 1;
    editorSettings.resetDecoder = true;
    editorSettings.autoCorrect = false;
    return editorSettings;
  }

  @Override
  protected final boolean shouldEnablePrediction(EditorInfo info) {
    return !DebugFlags.isPreloadMode;
  }

  @Override
  protected final boolean shouldEnableGestureTyping(EditorInfo info) {
    return false;
  }
}
