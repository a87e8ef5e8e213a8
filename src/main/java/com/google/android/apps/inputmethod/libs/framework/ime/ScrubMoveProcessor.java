package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;

import unnamed.ActionCodes;
import unnamed.ImeMessage;
import unnamed.ImeMessageType;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/**
 * Moves the cursor in response to scrub key events.
 */
public class ScrubMoveProcessor implements IImeContextAwareProcessor, IImeProcessor {

  /**
   * The previous event value.
   */
  public int lastValue = 0;

  public IImeProcessorDelegate processorDelegate;
  public IImeContextDelegate contextDelegate;

  /**
   * The time of the last key event that was handled.
   */
  public long lastTimestamp = 0;
  public SoftKeyProperties config;

  @Override
  public void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties configuration) {
    this.processorDelegate = processorDelegate;
    this.config = configuration;
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    // These must be the same codes that doProcess handles, or events would be claimed and then
    // dropped.
    switch (event.keyData[0].keyCode) {
      case ActionCodes.SCRUB_MOVE_START:
      case ActionCodes.SCRUB_MOVE:
      case ActionCodes.SCRUB_MOVE_FINISH:
      case ActionCodes.SCRUB_MOVE_CANCEL:
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean doProcess(ImeMessage message) {
    boolean handled = false;
    if (message.type == ImeMessageType.HANDLE_EVENT) {
      PooledKeyEvent event = message.event;
      switch (event.keyData[0].keyCode) {
        // A new scrub measures from zero. When enabled, it finishes composing before the cursor
        // moves, then falls through to the move.
        case ActionCodes.SCRUB_MOVE_START:
          lastValue = 0;
          if (config.enabled) {
            processorDelegate.processMessage(ImeMessage.obtainFinishComposing(this));
          }
          // Intentional fall-through.
        case ActionCodes.SCRUB_MOVE_CANCEL:
        case ActionCodes.SCRUB_MOVE_FINISH:
        case ActionCodes.SCRUB_MOVE:
          moveCursor(event);
          handled = true;
          break;
      }
    }
    return handled;
  }

  /**
   * Moves the cursor by the change in the event value, unless the text around the cursor is not
   * available. As a side-effect it updates the lastValue and lastTimestamp fields.
   *
   * @param event key event to be processed
   */
  private final void moveCursor(PooledKeyEvent event) {
    Integer eventValue = (Integer) event.keyData[0].data;
    int value = eventValue == null ? 0 : eventValue;
    // If a move event occurs quickly after the previous event, quicken its response.
    int multiplier = (event.eventTime - lastTimestamp) < 100 ? 2 : 1;
    if (value != lastValue) {
      // Example: lastValue 3, value 5, quick event gives (5 - 3) * 2 = 4 code points forward.
      int eventDelta = lastValue - value;
      int cursorMovementValue = -eventDelta * multiplier;
      int cursorMovement = 0;
      if (cursorMovementValue < 0) {
        // One code point takes at most two chars, so twice the count is always enough text.
        CharSequence textBeforeCursor = contextDelegate.getTextBeforeCursor(-cursorMovementValue
            << 1, 0);
        // Returning here leaves lastValue and lastTimestamp unchanged, so the next event is
        // measured from the old value.
        if (textBeforeCursor == null) {
          return;
        }
        try {
          cursorMovement = Character.offsetByCodePoints(
              textBeforeCursor, textBeforeCursor.length(), cursorMovementValue)
              - textBeforeCursor.length();
        } catch (IndexOutOfBoundsException e) {
          // Fewer code points exist than requested, so the cursor stops at the start of the
          // returned text.
          cursorMovement = -textBeforeCursor.length();
        }
      } else {
        CharSequence textAfterCursor = contextDelegate.getTextAfterCursor(cursorMovementValue << 1,
            0);
        if (textAfterCursor == null) {
          return;
        }
        try {
          cursorMovement = Character.offsetByCodePoints(textAfterCursor, 0, cursorMovementValue);
        } catch (IndexOutOfBoundsException e) {
          // The cursor stops at the end of the returned text.
          cursorMovement = textAfterCursor.length();
        }
      }
      // Equal start and end offsets move a collapsed cursor.
      processorDelegate.processMessage(ImeMessage.obtainOffsetSelection(cursorMovement,
          cursorMovement, this));
    }
    lastValue = value;

    lastTimestamp = event.eventTime;
  }

  @Override
  public void setImeContextDelegate(IImeContextDelegate imeContextDelegate) {
    contextDelegate = imeContextDelegate;
  }
}
