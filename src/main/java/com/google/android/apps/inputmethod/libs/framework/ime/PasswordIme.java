/*
 * Routes scrub key events for a password field: scrub-move codes go to the ScrubHandler,
 * scrub-delete codes go to the PasswordTextEditor, and any other key code is reported unhandled.
 * Both helpers are created in initialize, so handle must not run before it. While shiftLocked is
 * set, delete events are consumed without touching the editor. The composing and candidate hooks
 * do nothing.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import unnamed.ActionCodes;
import unnamed.PasswordTextEditor;
import unnamed.PooledKeyEvent;
import unnamed.ScrubHandler;
import unnamed.SoftKeyProperties;

public class PasswordIme extends AbstractIme {

  public PasswordTextEditor passwordEditor;
  public ScrubHandler suggestionManager;
  /**
   * Empty range passed to beginScrub and setRange at the start of each move or delete gesture.
   */
  public static final Pair<Integer, Integer> DEFAULT_RANGE = Pair.create(0, 0);

  @Override
  public void initialize(Context context, SoftKeyProperties configuration,
      IImeDelegate imeDelegate) {
    super.initialize(context, configuration, imeDelegate);

    passwordEditor = new PasswordTextEditor(imeDelegate);
    suggestionManager = new ScrubHandler(imeDelegate, false);
  }

  @Override
  public void finishComposing() {
  }

  @Override
  public void abortComposing() {
  }

  @Override
  public void requestCandidates(int keyboardId) {

  }

  @Override
  public boolean handle(PooledKeyEvent event) {
    boolean handled;
    switch (event.keyData[0].keyCode) {
      case ActionCodes.SCRUB_DELETE_CANCEL:
        if (!shiftLocked) {
          // Cancelling applies key code 0 before reset, so the editor sees a zero value before its
          // state is cleared.
          passwordEditor.applyKeyCode(0);
          passwordEditor.reset();
        }
        handled = true;
        break;
      case ActionCodes.SCRUB_MOVE_CANCEL:
        suggestionManager.endScrub();
        handled = true;
        break;
      case ActionCodes.SCRUB_MOVE_START:
        suggestionManager.beginScrub(DEFAULT_RANGE);
        // A start event both opens the scrub and moves to its first value, so handled reflects
        // that first move.
        handled = suggestionManager.scrubTo(getEventValue(event));
        break;
      case ActionCodes.SCRUB_MOVE_FINISH:
        handled = suggestionManager.handleScrubMove(getEventValue(event));
        break;
      case ActionCodes.SCRUB_MOVE:
        handled = suggestionManager.scrubTo(getEventValue(event));
        break;
      case ActionCodes.SCRUB_DELETE_FINISH: {
        int deleteValue = getEventValue(event);
        // takeText is not called at all while shift is locked. The text is cleared only when the
        // editor was not locked and takeText returned non-empty text.
        if (!shiftLocked && !passwordEditor.locked
            && passwordEditor.takeText(deleteValue).length() > 0) {
          imeDelegate.updateText(0 /* no deletion */, 0 /* no deletion */, "", "", "", "", "");
        }
        handled = true;
        break;
      }
      case ActionCodes.SCRUB_DELETE:
        if (!shiftLocked) {
          passwordEditor.applyKeyCode(getEventValue(event));
        }
        handled = true;
        break;
      case ActionCodes.SCRUB_DELETE_START: {
        int sendValue = getEventValue(event);
        if (shiftLocked) {
          handled = true;
          break;
        }
        passwordEditor.setRange(DEFAULT_RANGE);
        // Unlike the other delete cases, the result depends on whether the editor accepts the key
        // code.
        handled = passwordEditor.applyKeyCode(sendValue);
        break;
      }
      default:
        handled = false;
        break;
    }
    return handled;
  }

  private static int getEventValue(PooledKeyEvent event) {
    // The payload must be an Integer or the cast throws; a null payload counts as 0.
    Integer keyData = (Integer) event.keyData[0].data;
    return keyData == null ? 0 : keyData;
  }

}
