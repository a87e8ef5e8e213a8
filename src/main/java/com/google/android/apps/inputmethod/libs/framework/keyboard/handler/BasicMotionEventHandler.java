/*
 * Turns touch motion events on the soft keyboard into key events fired through the handler
 * delegate. handle first rewrites accessibility hover events into touch actions.
 * dispatchMotionEvent then offers each event to a DragToClickHelper, which tracks a drag that
 * began either on a shift key or from an initial event handed over by another handler. Only events
 * the drag helper does not claim reach the TappingActionHelper, which calls back fireKeyData to
 * build a PooledKeyEvent with position and meta state. setSoftKeyboardView, reset, activate,
 * deactivate and close keep the view reference, the touchStarted flag and both helpers' state in
 * step.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ChordTrackOverlayView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.AccessibilityAnnouncer;
import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.GestureType;
import unnamed.ImeLogEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardStateUtils;
import unnamed.KeyTouchHandler;
import unnamed.PooledKeyEvent;
import unnamed.QueuedAction;

/**
 * The default touch event handler.
 */
public class BasicMotionEventHandler extends AbstractMotionEventHandler
    implements DragToClickHelper.Delegate, TappingActionHelper.Delegate {

  /**
   * Set in initialize, which therefore has to run before handle. Used by fireKeyData,
   * getKeyboardMode and the drag helper.
   */
  public IMotionEventHandlerDelegate delegate;
  /**
   * Only its accessibilityEnabled flag is read here. That flag turns hover rewriting on and turns
   * drag to click off.
   */
  public AccessibilityAnnouncer settings;

  public TappingActionHelper tappingActionHelper;
  /**
   * Created in initialize after tappingActionHelper, which the drag helper drives directly.
   */
  public DragToClickHelper dragToClickHelper;

  public SoftKeyboardView softKeyboardView;

  /**
   * True from the first accepted down until the last pointer lifts, a cancel, or a reset. While it
   * is false, dispatchMotionEvent drops every event except a down or a pointer down.
   */
  public boolean touchStarted;

  /** Used by a11y touch exploration to determine if an event lies off keyboard. */
  public boolean hoverEventFromPopup;

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    this.delegate = delegate;
    settings = AccessibilityAnnouncer.getInstance(context);
    tappingActionHelper = new TappingActionHelper(context, this, delegate);
    dragToClickHelper = new DragToClickHelper(this, delegate, tappingActionHelper);
  }

  /**
   * When the active keyboard is changed, the reference to the SoftKeyboardView
   * should be updated.
   */
  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    // Passing the same view again does nothing, so touches in progress are kept.
    if (this.softKeyboardView != softKeyboardView) {
      this.softKeyboardView = softKeyboardView;
      TappingActionHelper helper = tappingActionHelper;
      // The tapping helper is updated only if it does not already hold this view. Its pending
      // touch bundles are cancelled, its listener is told, and its queued actions are released so
      // none of them run against the new view.
      if (softKeyboardView != helper.softKeyboardView) {
        helper.cancelAllBundles();
        helper.softKeyboardView = softKeyboardView;
        if (helper.softKeyboardViewListener != null) {
          helper.softKeyboardViewListener.onSoftKeyboardViewChanged(softKeyboardView);
        }
        // Release all queued actions.
        while (true) {
          // Polls until the queue returns null, releasing each action as it goes.
          QueuedAction action = helper.actionQueue.poll();
          if (action == null) {
            break;
          }
          action.release();
        }
      }
      if (dragToClickHelper != null) {
        DragToClickHelper dragHelper = dragToClickHelper;
        // Clearing drops the pressed key and the recycled event copies, which refer to the old
        // view.
        if (softKeyboardView != dragHelper.keyboardView) {
          dragHelper.clearState();
          dragHelper.keyboardView = softKeyboardView;
        }
      }
      // reset also clears touchStarted, so a touch begun on the old view is ignored until a new
      // down arrives.
      reset();
    }
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean hasChanged, int l, int t, int r, int b) {
    TappingActionHelper helper = tappingActionHelper;
    // Each active key handler is told about the layout first, then the tapping helper's listener.
    for (KeyTouchHandler handler : helper.bundleManager.activeHandlers) {
      handler.onLayout();
    }
    if (helper.softKeyboardViewListener != null) {
      helper.softKeyboardViewListener.onSoftKeyboardViewLayout();
    }

    if (dragToClickHelper != null) {
      DragToClickHelper dragHelper = dragToClickHelper;
      // Remaps the initial event into the view's new frame. For a drag that came from an initial
      // event, the pressed key is then unpressed and dropped, so dispatchMotionEvent hit-tests it
      // again at the new coordinates.
      dragHelper.transformInitialEvent();
      if (dragHelper.fromInitialEvent && dragHelper.pressedKey != null) {
        dragHelper.pressedKey.setPressed(false);
        dragHelper.pressedKey = null;
      }
    }
  }

  @Override
  public void onSoftKeyboardViewDetachedFromWindow() {
    if (dragToClickHelper != null) {
      // The chord overlay popup is dismissed once the keyboard view leaves its window.
      dragToClickHelper.dismissOverlay();
    }
  }

  // Touch event handling

  @Override
  public void handle(MotionEvent event) {
    boolean dispatched = false;
    // Hover events are rewritten into touch events only when settings.accessibilityEnabled is set and the
    // device id is non-zero; anything else is dispatched unchanged.
    if (settings.accessibilityEnabled && event.getDeviceId() != 0) {
      final int actionMasked = event.getActionMasked();
      final int actionBits = event.getAction();
      switch (actionMasked) {
        case MotionEvent.ACTION_HOVER_MOVE:
          // Each rewrite keeps the other action bits, dispatches the event, then restores the
          // original action so the caller gets the event back unchanged. For example, a plain
          // hover move has action 7, and 7 & ~7 | 2 gives 2, which is MOVE.
          event.setAction((actionBits & ~MotionEvent.ACTION_HOVER_MOVE) |
              MotionEvent.ACTION_MOVE);
          dispatchMotionEvent(event);
          event.setAction(actionBits);
          dispatched = true;
          break;

        case MotionEvent.ACTION_HOVER_ENTER:
          event.setAction((actionBits & ~MotionEvent.ACTION_HOVER_ENTER) |
              MotionEvent.ACTION_DOWN);
          dispatchMotionEvent(event);
          event.setAction(actionBits);
          dispatched = true;
          break;

        case MotionEvent.ACTION_HOVER_EXIT:
          float x = event.getX();
          float y = event.getY();
          int newAction = MotionEvent.ACTION_CANCEL;
          // An exit inside the view bounds, or one flagged as coming from a popup, lifts the key
          // as UP, and any other exit cancels. On a 600x300 view, an exit at (300, 100) becomes UP
          // and one at (650, 100) becomes CANCEL. A plain exit has action 10, and 10 & ~10 | 1
          // gives 1.
          if (hoverEventFromPopup || (x >= 0 && x < softKeyboardView.getWidth() &&
              y >= 0 && y < softKeyboardView.getHeight())) {
            newAction = MotionEvent.ACTION_UP;
          }
          event.setAction((actionBits & ~MotionEvent.ACTION_HOVER_EXIT) | newAction);
          dispatchMotionEvent(event);
          event.setAction(actionBits);
          dispatched = true;
          break;
        default:
          break;
      }
    }

    if (!dispatched) {
      dispatchMotionEvent(event);
    }
  }

  /**
   * Dispatches a motion event to the drag to click helper and then to the
   * tapping action helper.
   *
   * We skip tapping actions if the event was consumed by the drag to click
   * helper.
   */
  private final void dispatchMotionEvent(MotionEvent event) {
    final int actionMasked = event.getActionMasked();

    // Ignore everything until the action down of the initial event is
    // dispatched.
    if (!touchStarted && actionMasked != MotionEvent.ACTION_DOWN
        && actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
      return;
    }

    if (dragToClickHelper != null) {
      final DragToClickHelper dragHelper = dragToClickHelper;
      boolean choosingPopup;
      // The labeled block works out choosingPopup. True means the drag helper claimed the event
      // and the tapping helper must not see it; each break leaves it false and passes the event
      // on.
      dragToClick: {
        if (!dragHelper.active) {
          choosingPopup = false;
          break dragToClick;
        }

        final int dragActionMasked = event.getActionMasked();

        // Initialize state as reset.
        if (dragActionMasked == MotionEvent.ACTION_DOWN) {
          dragHelper.clearState();
          choosingPopup = false;
          break dragToClick;
        }

        View targetView;

        // Retrieve an initial key as soon as it's nonnull.
        if (dragHelper.pressedKey == null
            && (dragHelper.initialEvent != null || dragHelper.localEvent != null)) {
          if (dragHelper.localEvent == null) {
            dragHelper.transformInitialEvent();
          }

          targetView = dragHelper.keyboardView.findTargetView(dragHelper.localEvent,
              dragHelper.initialEvent.getActionIndex());

          if (targetView != null && targetView instanceof SoftKeyView) {
            dragHelper.pressedKey = (SoftKeyView) targetView;
            dragHelper.pressedKey.setPressed(true);
            // layoutSwitched is set only on this path. It later decides which chord log event is
            // recorded.
            dragHelper.layoutSwitched = true;
          } else {
            dragHelper.clearState();
            choosingPopup = false;
            break dragToClick;
          }
        }

        // From here on, every action except cancel is claimed by the drag helper.
        choosingPopup = true;
        switch (dragActionMasked) {
          case MotionEvent.ACTION_MOVE:

            // Only the pointer that started the drag can start the chord gesture. Moves of any
            // other pointer go straight to tapping.
            if (event.getPointerId(event.getActionIndex()) == dragHelper.pointerId) {
              if (dragHelper.gestureStarted) {
                dragHelper.tappingHelper.onTouchMove(event);
                if (dragHelper.chordTrackOverlay != null) {
                  dragHelper.chordTrackOverlay.trackEvent(event);
                }
              } else {
                int pointerIndex = event.findPointerIndex(dragHelper.pointerId);

                targetView = dragHelper.keyboardView.findTargetView(event, pointerIndex);
                // The gesture starts once this pointer is over a view other than the pressed key.
                // Moving within the key, or off every view, keeps waiting.
                boolean movedBeyondInitialKey =
                    targetView != null && !targetView.equals(dragHelper.pressedKey);

                if (movedBeyondInitialKey) {
                  dragHelper.pressedKey.setPressed(false);
                  dragHelper.gestureStarted = true;

                  // The overlay is shown only when no second finger has chorded and it is not
                  // already showing.
                  if (!dragHelper.chordPressed &&
                      !dragHelper.popupViewManager.isPopupViewShowing(dragHelper.chordTrackOverlay)) {
                    if (dragHelper.popupViewManager != null) {
                      // The overlay is inflated once per drag, disabled, and seeded with the local
                      // event so that its track starts at the first touch point.
                      if (dragHelper.chordTrackOverlay == null) {
                        dragHelper.chordTrackOverlay = (ChordTrackOverlayView)
                            dragHelper.popupViewManager.inflatePopupView(R.layout.chord_track_layer);
                        dragHelper.chordTrackOverlay.setEnabled(false);

                        // Track the local event, if any.
                        if (dragHelper.localEvent != null) {
                          dragHelper.chordTrackOverlay.trackEvent(
                              dragHelper.localEvent, dragHelper.pointerId);
                        }
                      }

                      // The overlay is shown only while the keyboard view is attached to a window.
                      // Zero offsets and the view's own size make it cover the keyboard exactly.
                      if (dragHelper.keyboardView.getWindowToken() != null) {
                        dragHelper.chordTrackOverlay.setVisibility(View.VISIBLE);

                        final int startY = 0, startX = 0;

                        int popupHeight = dragHelper.keyboardView.getHeight();
                        int popupWidth = dragHelper.keyboardView.getWidth();

                        // Size popup the same as the keyboard.
                        dragHelper.chordTrackOverlay.setLayoutParams(
                            new FrameLayout.LayoutParams(popupWidth, popupHeight));

                        dragHelper.popupViewManager.showPopupView(dragHelper.chordTrackOverlay,
                            dragHelper.keyboardView, 1058, startX, startY, null);
                      }
                    }

                    dragHelper.chordTrackOverlay.trackEvent(event);
                    dragHelper.handlerDelegate.declareTargetHandler();
                  }

                  // awaitingKey stays true when startDrag got no key, which means the tapping
                  // helper never saw this pointer. A copy of the move is therefore recast as a
                  // pointer down at the current point, fed to the tapping helper as unchorded, and
                  // recycled.
                  if (dragHelper.awaitingKey) {
                    int actionIndex = event.getActionIndex();
                    MotionEvent copy = MotionEvent.obtain(event);
                    copy.setLocation(event.getX(actionIndex), event.getY(actionIndex));
                    copy.setAction(MotionEvent.ACTION_POINTER_DOWN);
                    dragHelper.tappingHelper.onTouchDown(copy, /* isChorded */ false);
                    copy.recycle();
                  }
                }
              }
            } else {
              dragHelper.tappingHelper.onTouchMove(event);
            }

            break;
          case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger makes a chord. It is tapped as chorded and the overlay is dismissed,
            // and chordPressed stays set until clearState runs.
            dragHelper.chordPressed = true;
            dragHelper.tappingHelper.onTouchDown(event, true);
            dragHelper.dismissOverlay();
            break;
          case MotionEvent.ACTION_POINTER_UP:
          case MotionEvent.ACTION_UP:

            int up_pointerIndex = event.getActionIndex();

            // In a chord, every lift reaches the tapping helper. Lifting the drag pointer
            // unpresses its key and forgets the pointer id, while lifting any other pointer logs a
            // chord keypress.
            if (dragHelper.chordPressed) {
              dragHelper.tappingHelper.onTouchUp(event);
              if (event.getPointerId(up_pointerIndex) == dragHelper.pointerId) {
                dragHelper.pressedKey.setPressed(false);
                dragHelper.pointerId = -1;
              } else {
                dragHelper.metrics.log(
                    dragHelper.layoutSwitched ? ImeLogEvent.CHORD_KEYPRESS_LAYOUT_SWITCHED
                        : ImeLogEvent.CHORD_KEYPRESS_LAYOUT_SHIFTED);
              }

              boolean hasBundle = !dragHelper.tappingHelper.bundleManager.activeHandlers.isEmpty();
              // Pressed key released and no key touch handler left.
              if (dragHelper.pressedKey != null && !dragHelper.pressedKey.isPressed() &&
                  !hasBundle) {
                // Fire a press of the pressed key.
                PooledKeyEvent pressEvent = PooledKeyEvent.obtainEmpty().setEventTime();
                pressEvent.action = GestureType.PRESS;
                pressEvent = pressEvent.withKey(
                    dragHelper.pressedKey.getActionDef(GestureType.PRESS).keyDatas[0]);
                pressEvent.eventType = 2;
                dragHelper.handlerDelegate.fireEvent(pressEvent);
                dragHelper.delegate.reset();
              }
            } else {
              // Without a chord, a started gesture that lifts back over the pressed key just taps
              // and resets. Lifting anywhere else taps, logs a chord gesture and, if the drag is
              // still active, also fires the pressed key's PRESS. If the gesture never started,
              // the lift is tapped and the drag is cleared.
              if (dragHelper.gestureStarted) {
                targetView = dragHelper.keyboardView.findTargetView(event, up_pointerIndex);
                boolean initialKeyReleased =
                    targetView != null && targetView.equals(dragHelper.pressedKey);

                if (initialKeyReleased) {
                  dragHelper.tappingHelper.onTouchUp(event);
                  dragHelper.delegate.reset();
                } else {
                  dragHelper.tappingHelper.onTouchUp(event);
                  dragHelper.metrics.log(
                      dragHelper.layoutSwitched ? ImeLogEvent.CHORD_GESTURE_LAYOUT_SWITCHED
                          : ImeLogEvent.CHORD_GESTURE_LAYOUT_SHIFTED);
                  if (dragHelper.active) {
                    // Fire a press of the pressed key.
                    PooledKeyEvent pressEvent = PooledKeyEvent.obtainEmpty().setEventTime();
                    pressEvent.action = GestureType.PRESS;
                    pressEvent = pressEvent.withKey(
                        dragHelper.pressedKey.getActionDef(GestureType.PRESS).keyDatas[0]);
                    pressEvent.eventType = 2;
                    dragHelper.handlerDelegate.fireEvent(pressEvent);
                    dragHelper.delegate.reset();
                  }
                }
              } else {
                dragHelper.tappingHelper.onTouchUp(event);
                dragHelper.clearState();
              }
            }

            break;
          case MotionEvent.ACTION_CANCEL:
            // The cancel is not claimed, so it falls through and the tapping helper cancels its
            // bundles too.
            dragHelper.clearState();
            choosingPopup = false;
            break;
          default:
            break;
        }
      }

      // If a selection is made by the helper, we've consumed the event.
      if (choosingPopup) {
        return;
      }
    }

    final TappingActionHelper helper = tappingActionHelper;
    switch (actionMasked) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        helper.onTouchUp(event);
        // touchStarted stays true while any other pointer still has an active handler.
        touchStarted = !helper.bundleManager.activeHandlers.isEmpty();
        break;
      case MotionEvent.ACTION_MOVE:
        helper.onTouchMove(event);
        break;
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        KeyTouchHandler handler = helper.onTouchDown(event, true);

        // A non-null handler means the tapping helper took this touch.
        boolean firstTouch = (handler != null);
        if (firstTouch) {
          touchStarted = true;

          // Drag to click never starts while accessibility is on. A key starts a drag when the
          // first key data of its DOWN action is SHIFT_DOWN, or, if it has no DOWN action, when
          // its valid PRESS action is LOCK_SHIFT or UNLOCK_SHIFT.
          if (!settings.accessibilityEnabled && dragToClickHelper != null) {
            boolean specialMovementKey;
            SoftKeyView key = handler.currentKey;
            if (key != null && key.getSoftKeyDef() != null) {
              Action moveAction = key.getSoftKeyDef().getAction(GestureType.DOWN);
              if (moveAction != null) {
                specialMovementKey = moveAction.keyDatas[0].keyCode == ActionCodes.SHIFT_DOWN;
              } else {
                Action press = key.getSoftKeyDef().getAction(GestureType.PRESS);
                specialMovementKey = press != null && press.isValid() &&
                    (press.keyDatas[0].keyCode == ActionCodes.LOCK_SHIFT ||
                     press.keyDatas[0].keyCode == ActionCodes.UNLOCK_SHIFT);
              }
            } else {
              specialMovementKey = false;
            }
            if (specialMovementKey) {
              // startDrag is given the key here, so awaitingKey becomes false and no pointer down
              // is replayed later.
              dragToClickHelper.startDrag(event, handler.currentKey, false);
            }
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // Cancel drops every pending key handler, and the next gesture has to begin with a new
        // down.
        helper.cancelAllBundles();
        touchStarted = false;
        break;
    }
  }

  // TappingActionHelper.Delegate method

  @Override
  public void fireKeyData(KeyTouchHandler handler, GestureType action, KeyData keyData,
      SoftKeyDef keyDef, boolean skipChords, boolean showUi, int repeatCount, boolean unusedFlag) {
    // A handler with no key data fires nothing.
    if (keyData == null) {
      return;
    }

    // While a chord gesture is under way, key data flagged to skip chords or to show UI is
    // dropped.
    boolean chordInProgress = (dragToClickHelper != null) && dragToClickHelper.gestureStarted;
    if (chordInProgress && (skipChords || showUi)) {
      return;
    }

    // A press-like action makes this handler the delegate's target. DOWN, UP and ON_FOCUS do not.
    if (isPressLikeAction(action)) {
      delegate.declareTargetHandler();
    }

    PooledKeyEvent event = PooledKeyEvent.obtainEmpty().setEventTime();
    event.action = action;
    event = event.withKey(keyData);
    event.softKeyDef = keyDef;
    // The event takes the handler's current point, stores the handler's scroll offset in eventY,
    // and carries the keyboard's meta state flags in metaKeyMask.
    event = event.setPosition(handler.currentX, handler.currentY);
    event.eventY = handler.scrollY;
    event.metaKeyMask = getKeyboardMode();
    event.repeatCount = repeatCount;
    event.eventType = 1;
    delegate.fireEvent(event);
  }

  /**
   * Returns {@code true} if the {@link GestureType} should be treated as a 'press'.
   *
   * @return whether the {@link GestureType} should be treated as a 'press'
   */
  static boolean isPressLikeAction(GestureType action) {
    return action != GestureType.DOWN && action != GestureType.UP
        && action != GestureType.ON_FOCUS;
  }

  final int getKeyboardMode() {
    // Read from the delegate's current keyboard on each call, so it follows state changes without
    // caching.
    return KeyboardStateUtils.getMetaStateFlags(delegate.getKeyboard());
  }

  @Override
  public void reset() {
    // Other paths route through this method: setSoftKeyboardView, deactivate, close, and the drag
    // helper's delegate reset. It clears touchStarted, cancels tapping bundles and clears the
    // drag.
    touchStarted = false;
    tappingActionHelper.cancelAllBundles();

    if (dragToClickHelper != null) {
      dragToClickHelper.clearState();
    }
  }

  @Override
  public void close() {
    reset();
    hoverEventFromPopup = false;
    TappingActionHelper helper = tappingActionHelper;
    // After the view listener, the handler back-reference and the preference listener are dropped,
    // the tapping helper no longer reacts to view or preference changes.
    helper.softKeyboardViewListener = null;
    helper.tappingHandler.helper = null;
    helper.preferenceHelper.unregisterListener(helper, R.string.pref_key_key_long_press_delay,
        R.string.pref_key_key_long_press_delay_for_a11y,
        R.string.pref_key_keyboard_slide_sensitivity_ratio,
        R.string.pref_key_enable_popup_on_keypress);
  }

  @Override
  public boolean preHandleAsTargetHandler(MotionEvent event) {
    // Handles the touch event with this basic handler.
    handle(event);
    // Always claims the event after handling it.
    return true;
  }

  @Override
  public void onKeyboardViewStateChanged(long updatedStateBits, long stateBits) {
    // ignore.
  }

  @Override
  public void activate() {
    // Long-press delays and both scrub flags are reread from preferences on every activation, and
    // the scrub flags default to false.
    tappingActionHelper.updateLongPressDelays();
    TappingActionHelper helper = tappingActionHelper;
    helper.scrubMoveEnabled =
        helper.preferenceHelper.getBoolean(R.string.pref_key_enable_scrub_move, false);
    TappingActionHelper helper1 = tappingActionHelper;
    helper1.scrubDeleteEnabled =
        helper1.preferenceHelper.getBoolean(R.string.pref_key_enable_scrub_delete, false);
  }

  @Override
  public void deactivate() {
    reset();
  }

  @Override
  public boolean acceptInitialEvent(MotionEvent initialEvent) {
    // Accepts only a non-null initial down, and only when a drag helper exists. Accepting sets
    // touchStarted so that dispatchMotionEvent does not drop the moves that follow.
    boolean acceptInitialEvent = false;
    if (dragToClickHelper != null) {
      acceptInitialEvent = (initialEvent != null) &&
          (initialEvent.getActionMasked() == MotionEvent.ACTION_DOWN);
      if (acceptInitialEvent) {
        touchStarted = true;
      }
    }
    return acceptInitialEvent;
  }

  @Override
  public boolean isChordStarted() {
    // A chord counts as started once the drag pointer has moved off its starting key.
    return dragToClickHelper != null && dragToClickHelper.gestureStarted;
  }

  @Override
  public View findTargetView(SoftKeyboardView softKeyboardView, MotionEvent event, int pointerIndex) {
    return softKeyboardView.findTargetView(event, pointerIndex);
  }

  @Override
  public void setInitialMotionEvent(MotionEvent initialEvent) {
    if (!settings.accessibilityEnabled && dragToClickHelper != null) {
      // startDrag copies the initial event with no key yet. The key is then found on the first
      // later event that reaches the drag branch.
      dragToClickHelper.startDrag(initialEvent, null, true);
    }
  }

  @Override
  public void setHoverEventFromPopup(boolean hoverEventFromPopup) {
    // While this flag is set, a hover exit counts as UP wherever it lies. close clears it.
    this.hoverEventFromPopup = hoverEventFromPopup;
  }
}
