/*
 * Text-editing popup that turns keyboard actions into selection, cursor and clipboard edits in the
 * app. consumeEvent maps action codes and arrow keys onto delegate calls. setPopupState holds the
 * app's selection mode by sending SHIFT_LEFT down or up, and arrow keys carry META_SHIFT while the
 * popup state is nonzero. After select-all and clipboard actions, a delayed UpdateStateRunnable is
 * posted. onAppUpdateSelection recomputes both the popup state and which end of the selection last
 * moved. Events not consumed here fall through to the popup handler.
 */
package com.google.android.apps.inputmethod.libs.textediting;

import android.os.Handler;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.os.SystemClock;
import android.util.Printer;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.widget.Toast;

import unnamed.ActionCodes;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.textediting.widget.IExtensionPopupViewHandler;
import com.google.android.apps.inputmethod.libs.textediting.widget.TextEditingPopupKeyboardHandler;
import com.google.android.inputmethod.pinyin.R;

import unnamed.EditorInfoUtils;
import unnamed.Logger;
import unnamed.UpdateStateRunnable;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;

public class TextEditingExtension extends AbstractPopupOpenableExtension implements
    ITextEditingExtension, TextEditingPopupKeyboardHandler.Delegate {
  // 1 or 2 depending on which side of the selection moved, 0 when unknown.
  private int selectionMode;
  /**
   * Bound to the looper of the thread that constructs the extension, so the update task runs on
   * that thread.
   */
  private Handler uiHandler = new Handler();

  /**
   * A single task instance, so removeCallbacks can cancel whatever copy is pending before a new
   * one is posted.
   */
  private Runnable updateStateTask = new UpdateStateRunnable(this);

  @Override
  protected final IExtensionPopupViewHandler createPopupViewHandler() {
    // Only the first keyboard id registered for the popup type is used; when there is none, a
    // message is logged and null is returned.
    int[] mKeyboardDefIds = moduleDef.keyboardGroup.getCodesFor(Keyboard2.create("popup"));
    if ((mKeyboardDefIds == null) || (mKeyboardDefIds.length == 0)) {
      Logger.log("No popup keyboard for text editing");
      return null;
    }
    return new TextEditingPopupKeyboardHandler(
        context,
        delegate.getPopupViewManager(),
        this,
        mKeyboardDefIds[0],
        R.id.keyboard_textediting_popup_panel);
  }

  @Override
  public void closeExtensionView() {
    // Cancels any pending state refresh before the popup closes.
    uiHandler.removeCallbacks(updateStateTask);
    super.closeExtensionView();
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    KeyData keyData = event.keyData[0];
    boolean consumed = false;
    // Nothing is consumed until the extension is activated and has a handler.
    if (!activated || (popupViewHandler == null)) {
      return false;
    }

    int popupViewState = popupViewHandler.getPopupViewState();
    // Arrow keys carry META_SHIFT whenever the popup state is nonzero, so the app extends the
    // selection instead of moving the caret.
    int metaFlag = (popupViewState != 0) ? KeyEvent.META_SHIFT_MASK : 0;

    // Switch to selection status when start to move cursor.
    if ((event.action == GestureType.SLIDE_LEFT)
        || (event.action == GestureType.SLIDE_RIGHT) || (event.action == GestureType.SLIDE_UP)
        || (event.action == GestureType.SLIDE_DOWN)) {
      // A slide from state 0 enters state 1 and turns shift on for this same event; the local
      // popupViewState still holds the value read before the switch.
      if (popupViewState == 0) {
        setPopupState(1);
        metaFlag = KeyEvent.META_SHIFT_MASK;
      }
    }
    switch (keyData.keyCode) {
      case ActionCodes.TEXT_EDITING_SELECT_ALL:
        delegate.performTextEditingAction(android.R.id.selectAll);
        scheduleStateUpdate();
        consumed = true;
        break;
      case ActionCodes.TEXT_EDITING_SELECT:
        if (popupViewState == 0) {
          setPopupState(1);
        } else {
          // Collapse the selection to its end and leave the selection state.
          collapseSelection(delegate.getExtractedTextInApp(0));
          setPopupState(0);
        }
        consumed = true;
        break;
      case ActionCodes.TEXT_EDITING_CURSOR_RIGHT_MOST: {
        ExtractedText extractedText = delegate.getExtractedTextInApp(0);
        // In right-to-left text the rightmost position is the logical start, so the direction
        // check swaps start and end.
        if (isPlainText(extractedText)) {
          setSelectionToEnd(popupViewState, extractedText);
        } else {
          setSelectionToStart(popupViewState, extractedText);
        }
        consumed = true;
        break;
      }
      case ActionCodes.TEXT_EDITING_CURSOR_LEFT_MOST: {
        ExtractedText extractedText = delegate.getExtractedTextInApp(0);
        if (isPlainText(extractedText)) {
          setSelectionToStart(popupViewState, extractedText);
        } else {
          setSelectionToEnd(popupViewState, extractedText);
        }
        consumed = true;
        break;
      }
      case ActionCodes.TEXT_EDITING_COPY: {
        // The text is read before the copy, and the selection is then collapsed to that snapshot's
        // end.
        ExtractedText extractedText = delegate.getExtractedTextInApp(0);
        delegate.performTextEditingAction(android.R.id.copy);
        // Collapse selection to right hand side when copy.
        collapseSelection(extractedText);
        Toast.makeText(context, R.string.text_editing_copy_toast_label,
            Toast.LENGTH_SHORT).show();
        scheduleStateUpdate();
        consumed = true;
        break;
      }
      case ActionCodes.TEXT_EDITING_CUT:
        delegate.performTextEditingAction(android.R.id.cut);
        scheduleStateUpdate();
        consumed = true;
        break;
      case ActionCodes.TEXT_EDITING_PASTE:
        delegate.performTextEditingAction(android.R.id.paste);
        scheduleStateUpdate();
        consumed = true;
        break;
      // Closes the popup but leaves consumed false, so the event still goes to the popup handler
      // below.
      case ActionCodes.SWITCH_TO_DASHBOARD:
      case ActionCodes.SWITCH_LANGUAGE:
        closeExtensionView();
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (popupViewState != 0) {
          // While in a nonzero state, any inline composition is finished before the cursor moves.
          delegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(
              new KeyData(ActionCodes.FINISH_INLINE_COMPOSING, null, Integer.valueOf(0))));
        }
        // The key is consumed even when the move is blocked, so a blocked arrow never reaches the
        // app.
        if (canMoveCursor(KeyEvent.KEYCODE_DPAD_LEFT)) {
          delegate.sendKeyData(keyData, metaFlag);
        }
        consumed = true;
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (popupViewState != 0) {
          delegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(
              new KeyData(ActionCodes.FINISH_INLINE_COMPOSING, null, Integer.valueOf(0))));
        }
        if (canMoveCursor(KeyEvent.KEYCODE_DPAD_RIGHT)) {
          delegate.sendKeyData(keyData, metaFlag);
        }
        consumed = true;
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        if (canMoveCursor(KeyEvent.KEYCODE_DPAD_UP)) {
          delegate.sendKeyData(keyData, metaFlag);
        }
        consumed = true;
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (canMoveCursor(KeyEvent.KEYCODE_DPAD_DOWN)) {
          delegate.sendKeyData(keyData, metaFlag);
        }
        consumed = true;
        break;
    }
    // Events not consumed here go to the popup keyboard handler, whose answer decides the result.
    if (consumed || popupViewHandler.consumeEvent(event)) {
      return true;
    }

    return false;
  }

  /**
   * Blocks arrow moves that would push a collapsed caret past either end of the text; a selection,
   * a caret strictly inside the text, or null text allows every move. Example: with left-to-right
   * text "abc" and the caret at 3, RIGHT and DOWN are blocked while LEFT and UP are allowed. Left
   * and right swap for right-to-left text.
   */
  private final boolean canMoveCursor(int keyCode) {
    ExtractedText extractedText = delegate.getExtractedTextInApp(0);
    if ((extractedText != null) && (extractedText.selectionStart == extractedText.selectionEnd)
        && ((extractedText.selectionStart == 0)
          || (extractedText.selectionStart == extractedText.text.length()))) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
          return extractedText.selectionStart != extractedText.text.length();
        case KeyEvent.KEYCODE_DPAD_UP:
          return extractedText.selectionStart != 0;
        case KeyEvent.KEYCODE_DPAD_LEFT: {
          boolean plain = isPlainText(extractedText);
          return plain ? (extractedText.selectionStart != 0)
              : (extractedText.selectionStart != extractedText.text.length());
        }
        case KeyEvent.KEYCODE_DPAD_RIGHT: {
          boolean plain = isPlainText(extractedText);
          return plain ? (extractedText.selectionStart != extractedText.text.length())
              : (extractedText.selectionStart != 0);
        }
        default:
          return true;
      }
    }
    return true;
  }

  /**
   * Returns true when there is no text, otherwise whether the text reads left to right.
   */
  private static boolean isPlainText(ExtractedText extractedText) {
    if ((extractedText != null) && (extractedText.text != null)) {
      CharSequence sequence = extractedText.text.toString();
      // The first strong character decides; text without one counts as left-to-right.
      return !TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl(sequence, 0, sequence.length());
    }
    return true;
  }

  /**
   * In states 1 and 2 one end moves to 0 and selectionMode picks the end that stays fixed. Mode 1
   * keeps selectionEnd, mode 2 keeps selectionStart, and mode 0 passes selectionStart first with 0
   * second. For example, selection 2..5 in mode 1 becomes 0..5. Other states collapse the caret to
   * 0.
   */
  private final void setSelectionToStart(int popupState, ExtractedText extractedText) {
    boolean selecting = (popupState == 1)
        || (popupState == 2);
    if ((extractedText == null) || (extractedText.text == null)) {
      return;
    }
    if (selecting) {
      if (selectionMode == 1) {
        delegate.setSelectionInApp(0, extractedText.selectionEnd);
      } else if (selectionMode == 2) {
        delegate.setSelectionInApp(0, extractedText.selectionStart);
      } else {
        delegate.setSelectionInApp(extractedText.selectionStart, 0);
      }
    } else {
      delegate.setSelectionInApp(0, 0);
    }
  }

  /**
   * In states 1 and 2 the selection extends to the text length, anchored at selectionEnd in mode 1
   * and at selectionStart otherwise. For example, selection 2..5 in 10 characters gives 5..10 in
   * mode 1 and 2..10 otherwise. Other states move the caret to the end.
   */
  private final void setSelectionToEnd(int popupState, ExtractedText extractedText) {
    boolean selecting = (popupState == 1)
        || (popupState == 2);
    if ((extractedText == null) || (extractedText.text == null)) {
      return;
    }
    if (selecting) {
      if (selectionMode == 1) {
        delegate.setSelectionInApp(extractedText.selectionEnd, extractedText.text
            .length());
      } else {
        delegate.setSelectionInApp(extractedText.selectionStart, extractedText.text
            .length());
      }
    } else {
      delegate.setSelectionInApp(extractedText.text.length(), extractedText.text
          .length());
    }
  }

  private final void collapseSelection(ExtractedText extractedText) {
    if ((extractedText == null) || (extractedText.text == null)) {
      return;
    }
    // Leaves the caret at the old selectionEnd.
    delegate.setSelectionInApp(extractedText.selectionEnd, extractedText.selectionEnd);
  }

  private final void scheduleStateUpdate() {
    // Cancel any pending update before posting a new one.
    uiHandler.removeCallbacks(updateStateTask);
    // Rapid actions collapse into one refresh, 50 ms after the last of them.
    uiHandler.postDelayed(updateStateTask, 50L); // 50ms
  }

  @Override
  public void updateViewState() {
    // Remove all scheduled tasks now.
    uiHandler.removeCallbacks(updateStateTask);
    // Refreshes synchronously instead of waiting for the delayed task.
    refreshPopupState();
  }

  /**
   * Derives the state from the app text: empty text gives 3, a non-empty selection gives 2, and a
   * caret gives 0. State 1 is never set here.
   */
  public final void refreshPopupState() {
    ExtractedText extractedText = delegate.getExtractedTextInApp(0);
    if (isEmptyText(extractedText)) {
      setPopupState(3);
    } else if ((extractedText != null) && (extractedText.selectionStart != extractedText.selectionEnd)) {
      setPopupState(2);
    } else {
      setPopupState(0);
    }
  }

  @Override
  public void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
      int newSelEnd, int candidatesStart, int candidatesEnd) {
    // Every selection update cancels a pending refresh, even one that returns early because the
    // selection did not change.
    uiHandler.removeCallbacks(updateStateTask);
    if ((oldSelStart == newSelStart) && (oldSelEnd == newSelEnd)) {
      return;
    }
    int popupViewState = popupViewHandler.getPopupViewState();

    // Non-editable editors reset selectionMode to 0.
    if (!EditorInfoUtils.isEditable(delegate.getCurrentInputEditorInfo())) {
      selectionMode = 0;
    } else if (newSelStart != newSelEnd) {
      // Mode 1 means the start moved while the end stayed fixed, or the new selection starts at 0
      // and ends at the old start. Every other change, including a collapsed caret, gives mode 2.
      // Example: 3..5 to 1..5 gives mode 1, and 3..5 to 3..7 gives mode 2.
      if ((oldSelEnd == newSelEnd) && (oldSelStart != newSelStart)) {
        selectionMode = 1;
      } else if ((oldSelStart == newSelEnd) && (newSelStart == 0)) {
        selectionMode = 1;
      } else {
        selectionMode = 2;
      }
    } else {
      selectionMode = 2;
    }

    // State 3 is entered only for a caret at 0 in empty text, and changes to 0 once the caret
    // moves off 0.
    if (newSelEnd != newSelStart) {
      setPopupState(2);
    } else if ((newSelStart == 0) && (newSelEnd == 0)
        && isEmptyText(delegate.getExtractedTextInApp(0))) {
      setPopupState(3);
    } else if ((popupViewState == 3)
        && ((newSelStart != 0) || (newSelEnd != 0))) {
      setPopupState(0);
    } else if (popupViewState == 2) {
      // Reached only with a collapsed caret after state 2. A total move of exactly one position
      // enters state 1, and any larger move returns to 0. Example: 4..5 to 5..5 moves 1 and gives
      // state 1, while 2..5 to 5..5 moves 3 and gives state 0.
      int distance = Math.abs(newSelStart - oldSelStart) + Math.abs(newSelEnd - oldSelEnd);
      if (distance == 1) {
        setPopupState(1);
      } else {
        setPopupState(0);
      }
    }
  }

  private final boolean isEmptyText(ExtractedText extractedText) {
    // A lone newline counts as empty only when the current editor is editable.
    return ((extractedText != null) && ((extractedText.text.equals(""))
        || (extractedText.text.equals("\n") && EditorInfoUtils.isEditable(
            delegate.getCurrentInputEditorInfo()))));
  }

  @Override
  public void dump(Printer printer, boolean verbose) {
    printer.println("\nTextEditingExtension");
    printer.println("activated = " + activated);
  }

  private final void setPopupState(int state) {
    // States 0 and 3 release SHIFT_LEFT in the app, states 1 and 2 press it.
    long now = SystemClock.uptimeMillis();
    KeyEvent event;
    switch (state) {
      case 0:
      case 3:
        event = new KeyEvent(now, now,
            KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0,
            KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

        delegate.sendKeyEventToApp(event);
        break;
      case 1:
      case 2:
        event = new KeyEvent(now, now,
            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0,
            KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        delegate.sendKeyEventToApp(event);

        // Entering state 1 or 2 also finishes any inline composition.
        PooledKeyEvent cancelSoftkeyboard = PooledKeyEvent.obtain(
            new KeyData(ActionCodes.FINISH_INLINE_COMPOSING, null, Integer.valueOf(0)));
        delegate.dispatchSoftKeyEvent(cancelSoftkeyboard);
        break;
    }
    // The handler's state is updated after the key events for every value; values outside 0 to 3
    // send no key event.
    popupViewHandler.setPopupViewState(state);
  }

  @Override
  public boolean shouldKeepWhenRestartingInput() {
    // Keeps the extension across input restarts.
    return true;
  }

  @Override
  public void dispatchSoftKeyEvent(PooledKeyEvent event) {
    // Forwards popup keyboard events straight to the delegate.
    delegate.dispatchSoftKeyEvent(event);
  }

  @Override
  protected final String getExtensionLabel() {
    return context.getString(R.string.label_text_editing);
  }
}
