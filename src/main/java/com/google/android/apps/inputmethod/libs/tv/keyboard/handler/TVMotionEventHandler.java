/*
 * Turns TV remote and gamepad key events into soft-keyboard actions. consumeEvent filters the
 * keyboard's event stream. Events this handler fired itself, tagged with sourceToken, pass through
 * untouched. An open popup handler or popup mode takes keys while it is active. All other keys go
 * through GamePadEventTranslator, which calls back into the KeyboardActionConsumer methods here.
 * Those methods move focus through TVKeyboardViewController and fire new PooledKeyEvents through
 * the delegate. Delayed work runs on messageHandler (what 1 is a deferred focus event, what 2 is
 * the long-press popup or action) and on mainHandler (longPressRunnable). initialize must run
 * before setSoftKeyboardView and the focus methods, because they use the controller it creates.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.handler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.IPopupEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.SelectorPopupView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.TVKeyboardViewController;
import com.google.android.apps.inputmethod.libs.tv.keyboard.TVKeyboardViewController$Delegate;
import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.FocusPointerUnderlayView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.Action;
import unnamed.EditorInfoUtils;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardStateUtils;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.ViewBoundsUtil;
import unnamed.PooledKeyEvent;
import unnamed.AccessibilityAnnouncer;
import unnamed.PopupController;
import unnamed.KeyRepeatRunnable;
import unnamed.PopupSelectionConsumer;
import unnamed.PopupKeyboardActionHandler;
import unnamed.FocusPointerAnimator;
import unnamed.Logger;

/**
 * Motion event handler for TV remote controllers.
 */
public class TVMotionEventHandler extends AbstractMotionEventHandler implements
    IEventConsumer, TVKeyboardViewController$Delegate,
    GamePadEventTranslator.KeyboardActionConsumer {

  /**
   * Fixed key definitions sent through sendKeyEvent. The negative codes are not Android key codes;
   * they are passed on unchanged.
   */
  public static final KeyData deleteKeyEvent =
      new KeyData(KeyEvent.KEYCODE_DEL, null, null);
  public static final KeyData deleteAllKeyEvent =
      new KeyData(-10055, null, null);
  public static final KeyData leftKeyEvent =
      new KeyData(KeyEvent.KEYCODE_DPAD_LEFT, null, null);
  public static final KeyData rightKeyEvent =
      new KeyData(KeyEvent.KEYCODE_DPAD_RIGHT, null, null);
  public static final KeyData switchKeyboardEvent =
      new KeyData(-10010, null, null);
  public static final KeyData pageDownKeyEvent =
      new KeyData(KeyEvent.KEYCODE_PAGE_DOWN, null, null);
  public static final KeyData noneKeyEvent =
      new KeyData(-10018, null, "NONE");
  public static final GestureType doubleTapAction = GestureType.DOUBLE_TAP;
  public static final GestureType pressAction = GestureType.PRESS;
  /**
   * Twice the platform double-tap timeout. For example, a 300 ms system value gives a 600 ms
   * window between the previous release and this press.
   */
  public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout() * 2;

  public final GamePadEventTranslator gamePadTranslator;
  /**
   * Identity marker stamped on every event this handler fires, so that consumeEvent recognises its
   * own output and does not translate it again.
   */
  public final Object sourceToken = new Object();
  public final MessageHandler messageHandler;
  /**
   * Bound to the looper of the thread that constructs the handler; only longPressRunnable is
   * posted to it.
   */
  public final Handler mainHandler = new Handler();
  /**
   * Key code that closed popup mode. It stays non-zero until that key's release arrives, and every
   * event in between is swallowed.
   */
  public int pendingKeyCode;
  /**
   * Together with lastKeyCode, records the time and code of the last release seen outside popup
   * mode; invokeSoftKey uses both for double-tap detection.
   */
  public long lastEventTime;
  public int lastKeyCode;
  /**
   * Key whose press action ran last without counting as a double tap. It is cleared after any
   * dispatch that does not reach invokeSoftKey.
   */
  public SoftKeyView lastSoftKeyView;
  /**
   * Gesture type of the last invoked action. A non-null value blocks further press actions until
   * the next release resets it. LONG_PRESS also keeps keys away from the popup handler.
   */
  public GestureType lastAction;
  public AccessibilityAnnouncer accessibilityConfig;
  public Preferences preferences;
  /**
   * Set when a long-press-enabled press action is found, and cleared on focus moves and on
   * release.
   */
  public Action pendingActionDef = null;
  public final Runnable longPressRunnable = new KeyRepeatRunnable(this);
  /**
   * True while longPressRunnable is posted on mainHandler, so a held key posts it only once.
   */
  public boolean longPressScheduled;

  /** Cached SelectActionConsumer instance. */
  public final SelectorPopupView.SelectActionConsumer selectActionConsumer =
      new PopupSelectionConsumer(this);
  /** {@link PopupController} instance used to show/dismiss popups. */
  public PopupController popupController;
  /** If {@code true}, the soft keyboard view is in popup mode. */
  public boolean inPopupMode;
  /** Optional event handler for popups. */
  public IPopupEventHandler popupEventHandler;
  /** {@link TVKeyboardViewController} which manages soft keyboard views. */
  public TVKeyboardViewController keyboardViewController;
  /** Currently attached {@link SoftKeyboardView} instance. */
  public SoftKeyboardView softKeyboardView;
  /** context used to initialize this {@link TVMotionEventHandler}. */
  public Context context;
  /** Flag to indicate whether the soft key has been handled during this dispatch cycle. */
  public boolean softKeyHandled;
  /** Current {@link IMotionEventHandlerDelegate} instance. */
  public IMotionEventHandlerDelegate delegate;
  /** Currently active {@link EditorInfo}, if any, or {@code null} if none. */
  public EditorInfo editorInfo;

  public TVMotionEventHandler() {
    this(new MessageHandler());
  }

  /**
   * messageHandler.owner stays null until initialize, so any message delivered before then is
   * ignored.
   */
  private TVMotionEventHandler(MessageHandler handler) {
    this.messageHandler = handler;
    this.gamePadTranslator = new GamePadEventTranslator(this);
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    // Events this handler fired itself are never translated again. Returning false lets them
    // continue down the consumer chain.
    if (event.sourceIndicator == sourceToken) {
      KeyData key = event.getKey();
      // When one of its own events carries key code -10004, the focus pointer also leaves its
      // pressed state.
      if (key != null
          && key.keyCode == -10004
          && keyboardViewController != null) {
        keyboardViewController.setFocusPressed(false);
      }
      return false;
    }
    boolean handled = false;
    // While lastAction is LONG_PRESS, the popup handler is bypassed. The release that follows
    // reaches the last branch, which clears lastAction, so keys after that go to the popup.
    if ((popupEventHandler != null) && (lastAction != GestureType.LONG_PRESS)) {
      handled = popupEventHandler.handleEvent(event);
    } else if (inPopupMode) {
      // After a press leaves popup mode, every event is swallowed until the release of that same
      // key. Only then is inPopupMode cleared, so that release does not also act on the newly
      // focused key.
      if (pendingKeyCode != 0) {
        if (pendingKeyCode == event.keyData[0].keyCode && isUpEvent(event)) {
          pendingKeyCode = 0;
          inPopupMode = false;
        }
        handled = true;
      } else if (isPressEvent(event) && event.repeatCount == 0) {
        switch (event.keyData[0].keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP:
          case KeyEvent.KEYCODE_DPAD_DOWN:
          case KeyEvent.KEYCODE_DPAD_CENTER:
          case KeyEvent.KEYCODE_BUTTON_A:
          case KeyEvent.KEYCODE_BUTTON_3:
            setPopupMode(false, event.keyData[0].keyCode);
            handled = true;
            break;
          case KeyEvent.KEYCODE_BUTTON_C:
          case KeyEvent.KEYCODE_BUTTON_X:
          case KeyEvent.KEYCODE_BUTTON_Y:
          case KeyEvent.KEYCODE_BUTTON_Z:
          case KeyEvent.KEYCODE_BUTTON_L1:
          case KeyEvent.KEYCODE_BUTTON_R1:
          case KeyEvent.KEYCODE_BUTTON_L2:
          case KeyEvent.KEYCODE_BUTTON_R2:
          case KeyEvent.KEYCODE_BUTTON_THUMBL:
          case KeyEvent.KEYCODE_BUTTON_THUMBR:
          case KeyEvent.KEYCODE_BUTTON_START:
          case KeyEvent.KEYCODE_BUTTON_SELECT:
          case KeyEvent.KEYCODE_BUTTON_MODE:
          case KeyEvent.KEYCODE_BUTTON_1:
          case KeyEvent.KEYCODE_BUTTON_4:
          case KeyEvent.KEYCODE_BUTTON_5:
          case KeyEvent.KEYCODE_BUTTON_6:
          case KeyEvent.KEYCODE_BUTTON_7:
          case KeyEvent.KEYCODE_BUTTON_8:
          case KeyEvent.KEYCODE_BUTTON_9:
          case KeyEvent.KEYCODE_BUTTON_10:
          case KeyEvent.KEYCODE_BUTTON_11:
          case KeyEvent.KEYCODE_BUTTON_12:
          case KeyEvent.KEYCODE_BUTTON_13:
          case KeyEvent.KEYCODE_BUTTON_14:
          case KeyEvent.KEYCODE_BUTTON_15:
          case KeyEvent.KEYCODE_BUTTON_16:
            handled = true;
            break;
          default:
            break;
        }
      }
    } else {
      // Reset before dispatch so that invokeSoftKey can mark that it ran. If it did not run, the
      // double-tap key is forgotten and any queued long-press message is dropped.
      softKeyHandled = false;
      handled = gamePadTranslator.dispatchEvent(event);
      if (!softKeyHandled) {
        lastSoftKeyView = null;
        cancelLongPressMessage();
      }
      // Releases record the time and code for the next double-tap check, and clear lastAction so
      // the next press can invoke its action again.
      if (isUpEvent(event)) {
        lastEventTime = event.eventTime;
        lastKeyCode = event.keyData[0].keyCode;
        lastAction = null;
      }
    }
    return handled;
  }

  private static boolean isUpEvent(PooledKeyEvent event) {
    return (event.action == GestureType.UP);
  }

  private static boolean isPressEvent(PooledKeyEvent event) {
    return (event.action == GestureType.PRESS);
  }

  /**
   * Runs delayed work posted by its owner. what 1 fires a deferred ON_FOCUS event. what 2 carries
   * the LONG_PRESS action that invokeSoftKey queued 300 ms after a first press.
   */
  public static final class MessageHandler extends Handler {

    /** Owner {@link TVMotionEventHandler} instance. */
    public TVMotionEventHandler owner;

    public MessageHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
      // owner is null before initialize and after close, so messages that arrive late are dropped.
      if (owner != null) {
        switch (msg.what) {
        case 1:
          PooledKeyEvent event = (PooledKeyEvent) msg.obj;
          owner.delegate.fireEvent(event);
          break;
        case 2: // longpress

          Action actionDef = (Action) msg.obj;
          // An action that shows a popup opens a selector centred on the focused key, in
          // coordinates relative to the keyboard view. Any other long-press action is simply
          // fired.
          if (actionDef.showsPopup()) {
            owner.delegate.declareTargetHandler();

            owner.lastAction = actionDef.type;

            SoftKeyView key = owner.keyboardViewController.focusedKey;
            if (key != null) {
              if (owner.softKeyboardView != null) {
                owner.softKeyboardView.maskView();
              }
              key.setScaleX(1.0f);
              key.setScaleY(1.0f);

              Rect bounds = new Rect();
              ViewBoundsUtil.getRelativeBounds(
                  key, owner.softKeyboardView, bounds);
              float x = bounds.centerX();
              float y = bounds.centerY();
              owner.popupController.showPopup(x, y, owner.softKeyboardView, key,
                  actionDef, true /* pressed */);

              // Once popupEventHandler is set, consumeEvent sends keys to it, and the popup's
              // selections go to selectActionConsumer.
              SelectorPopupView selectorView =
                  (SelectorPopupView) owner.popupController.popupView;
              if (selectorView != null) {
                selectorView.consumer = owner.selectActionConsumer;
                owner.popupEventHandler = new PopupKeyboardActionHandler(selectorView);
              }
            }
          } else {
            owner.invokeActionDef(actionDef);
          }
          break;
        default:
          break;
        }
      }
    }

  }

  @Override
  public void handle(MotionEvent event) {
  }

  /**
   * Registers this handler as an event consumer and links messageHandler back to it. The popup
   * controller receives softKeyboardView as it stands at this point.
   */
  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    this.context = context;
    this.delegate = delegate;
    this.delegate.getKeyboard().addEventConsumer(this);
    messageHandler.owner = this;

    keyboardViewController = new TVKeyboardViewController(this, context);
    popupController =
        new PopupController(this.context, 0, this.delegate.getPopupViewManager(),
            null, softKeyboardView);
    accessibilityConfig = AccessibilityAnnouncer.getInstance(context);
    preferences = Preferences.getInstance(context);
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView view) {
    this.softKeyboardView = view;
    TVKeyboardViewController controller = keyboardViewController;
    // Only a different view resets the controller's focus state; passing the same view again keeps
    // the current focus.
    if (controller.keyboardView != view) {
      controller.focusedKeyIndex = -1;
      controller.currentFocusArea = null;
      controller.focusedKey = null;
      controller.keyboardView = view;
      // For a non-null view, the focus areas are looked up and the input area becomes the starting
      // focus area. A null view leaves focus cleared.
      if (controller.keyboardView != null) {
        FocusPointerUnderlayView underlayView =
            (FocusPointerUnderlayView) controller.keyboardView.findViewById(
                com.google.android.apps.inputmethod.wear.pinyin.R.id.tv_focus_pointer_underlay_view);
        controller.focusPointerAnimator = new FocusPointerAnimator(underlayView);
        controller.inputArea = (ViewGroup) controller.keyboardView.findViewById(
            com.google.android.apps.inputmethod.wear.pinyin.R.id.tv_focus_area_input);
        controller.moreCandidatesArea =
            (ViewGroup) controller.keyboardView.findViewById(R.id.more_candidates_area);
        controller.currentFocusArea = controller.inputArea;
        controller.keyboardView.setFocusable(true);
      }
    }
  }

  @Override
  public void onSoftKeyboardViewDetachedFromWindow() {
    TVKeyboardViewController controller = keyboardViewController;
    controller.focusedKey = null;
    // Moves the focus pointer to empty bounds, so no stale pointer shows when the view is attached
    // again.
    controller.focusPointerAnimator.reset(TVKeyboardViewController.EMPTY_BOUNDS);
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean changed, int left, int top, int right, int bottom) {
    TVKeyboardViewController controller = keyboardViewController;
    // Focus is recomputed when the bounds changed, no key is focused, the focused key is hidden,
    // or focus is in the more-candidates area. Posting runs the update later through the view's
    // message queue.
    if (changed || controller.focusedKey == null || !controller.focusedKey.isShown()
        || controller.currentFocusArea == controller.moreCandidatesArea) {
      controller.focusUpdatePending = true;
      controller.keyboardView.post(controller.updateFocusRunnable);
    }
  }

  @Override
  public void activate() {
    TVKeyboardViewController controller = keyboardViewController;
    // When focus is settled in the input or more-candidates area, the saved bounds are cleared. A
    // view that is already laid out (width above zero) then gets a focus update; an unmeasured one
    // waits for onSoftKeyboardViewLayout.
    if (!controller.focusUpdatePending && controller.currentFocusArea != null
        && (controller.currentFocusArea == controller.moreCandidatesArea
            || controller.currentFocusArea == controller.inputArea)) {
      TVKeyboardViewController.lastFocusBounds.setEmpty();
    }
    if (controller.keyboardView.getWidth() > 0) {
      controller.focusUpdatePending = true;
      controller.keyboardView.post(controller.updateFocusRunnable);
    }
  }

  @Override
  public void deactivate() {
    // Clearing the double-tap and gesture state ensures the first key after reactivation is never
    // paired with a key from before.
    dismissPopups();
    lastSoftKeyView = null;
    lastKeyCode = 0;
    lastEventTime = 0;
    lastAction = null;
  }

  @Override
  public void close() {
    // Detaching owner first turns any message still queued on messageHandler into a no-op.
    messageHandler.owner = null;
    delegate.getKeyboard().removeEventConsumer(this);
    popupController.clearPopup();
  }

  /**
   * Entering popup mode moves the focus pointer above the keyboard view. Leaving it records
   * keyCode so consumeEvent swallows that key's release, and returns focus and the pointer to the
   * focused key.
   */
  private void setPopupMode(boolean enabled, int keyCode) {
    if (enabled) {
      inPopupMode = enabled;
      TVKeyboardViewController controller = keyboardViewController;
      controller.keyboardView.getGlobalVisibleRect(controller.focusRect);
      int top = controller.focusRect.top;
      // The keyboard's top edge is saved before focusRect is overwritten with the key bounds. For
      // example, a top of 500 and a key bottom of 620 shift the rectangle up by 120.
      TVKeyboardViewController.getViewBounds(controller.focusedKey, controller.focusRect);
      // Move the focus bounds so that their bottom edge meets the top of the keyboard view
      controller.focusRect.offset(0, top - controller.focusRect.bottom);
      controller.focusPointerAnimator.moveTo(controller.focusRect);
      controller.setFocusPressed(false);
      controller.inPopupMode = true;
    } else {
      pendingKeyCode = keyCode;
      TVKeyboardViewController controller = keyboardViewController;
      controller.inPopupMode = false;
      TVKeyboardViewController.getViewBounds(controller.focusedKey, controller.focusRect);
      controller.focusedKey.requestFocus();
      controller.focusPointerAnimator.moveTo(controller.focusRect);
    }
  }

  @Override
  public void moveFocus(int direction, PooledKeyEvent event) {
    // A press stops key repeat and drops the pending action before focus moves. A release instead
    // schedules the focused key's ON_FOCUS event.
    if (isPressEvent(event)) {
      cancelLongPress();
      pendingActionDef = null;

      switch (direction) {
        case View.FOCUS_DOWN:
        case View.FOCUS_RIGHT:
        case View.FOCUS_LEFT:
          keyboardViewController.moveFocus(direction, event.repeatCount);
          break;
        case View.FOCUS_UP:
          // When focus cannot move further up, a first press either sends the NONE key (if the
          // editor asks for it) or enters popup mode. Repeats from a held key do neither.
          if (!keyboardViewController.moveFocus(direction, event.repeatCount)
              && event.repeatCount == 0) {
            if (EditorInfoUtils.shouldSendNoneKey(editorInfo)) {
              sendKeyEvent(TVMotionEventHandler.noneKeyEvent, null);
              break;
            }
            setPopupMode(true, event.keyData[0].keyCode);
          }
          break;
        default:
          Logger.warn("Invalied keycode: %d", event.keyData[0].keyCode);
          break;
      }
      // Drops any ON_FOCUS event queued by an earlier release, because focus has moved since then.
      messageHandler.removeMessages(1);
    } else {
      // Fire ON_FOCUS event for the currently focused view
      SoftKeyView focusedKey = keyboardViewController.focusedKey;
      if (focusedKey != null) {
        Action actionDef = focusedKey.getActionDef(GestureType.ON_FOCUS);
        if (actionDef != null) {
          KeyData keyDef = actionDef.keyData[0];
          if (keyDef != null) {
            delegate.declareTargetHandler();
            // Replaces any focus event already queued, so only the latest one fires, 200 ms after
            // the release. It carries sourceToken, so consumeEvent lets it pass through.
            messageHandler.removeMessages(1);
            Message msg = messageHandler.obtainMessage(1,
              PooledKeyEvent.obtain(keyDef));
            PooledKeyEvent key = (PooledKeyEvent) msg.obj;
            key.metaKeyMask = getKeyboardId();
            key.sourceIndicator = sourceToken;
            key.action = actionDef.type;
            messageHandler.sendMessageDelayed(msg, 200L);
          }
        }
      }
    }
  }

  @Override
  public void invokeSoftKey(PooledKeyEvent event) {
    // Indicate that the soft key has been handled during this dispatch cycle
    softKeyHandled = true;

    // Only a first press or a release updates the pressed look, so auto-repeats leave it
    // unchanged.
    if (event.repeatCount == 0) {
      keyboardViewController.setFocusPressed(isPressEvent(event));
    }

    SoftKeyView key = keyboardViewController.focusedKey;
    if (key == null) {
      return;
    }
    // A first press queues what 2 with the LONG_PRESS action after 300 ms. A release cancels it,
    // so a key released sooner never shows the popup.
    if (isPressEvent(event) && event.repeatCount == 0) {
      // invoke "longpress"
      cancelLongPressMessage();
      Action actionDef = key.getActionDef(GestureType.LONG_PRESS);
      if (actionDef != null) {
        Message msg = messageHandler.obtainMessage(2, actionDef);
        messageHandler.sendMessageDelayed(msg, 300L /* delayMillis */);
      }
    } else if (isUpEvent(event)) {
      cancelLongPressMessage();
    }

    Action actionDef = key.getSuitableActionDef(pressAction);
    if (actionDef != null) {
      // Repeat is armed only for long-press-enabled actions that are neither double-tap nor
      // long-press. With accessibility on, the delay comes from preferences (default 3000 ms);
      // otherwise it comes from the key definition. A negative delay disables repeat.
      boolean shouldLongPress = actionDef.longPressEnabled
          && actionDef.type != GestureType.DOUBLE_TAP
          && actionDef.type != GestureType.LONG_PRESS;
      if (shouldLongPress) {
        pendingActionDef = actionDef;
        if (!longPressScheduled) {
          int delay;
          if (accessibilityConfig.accessibilityEnabled) {
            delay = preferences.getInt(R.string.pref_key_key_long_press_delay_for_a11y, 3000);
          } else {
            SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
            delay = softKeyDef != null ? softKeyDef.longPressDelay : -1;
          }
          if (delay >= 0) {
            mainHandler.postDelayed(longPressRunnable, delay);
            longPressScheduled = true;
          }
        }
      }

      // Invoke the action only once per key stroke, or the double tap action if applicable
      if ((lastAction == null) && actionDef.triggersOnPress == isPressEvent(event)) {
        boolean invoked = false;
        Action doubleTapActionDef = key.getSuitableActionDef(doubleTapAction);
        // A double tap needs the same key code and key view as before, within doubleTapTimeout.
        // For example, with a 600 ms window, a release at 1000 and a press at 1400 (400 ms apart)
        // invoke the double-tap action and clear lastSoftKeyView, so a third tap starts over.
        if (doubleTapActionDef != null
            && (lastKeyCode == event.keyData[0].keyCode
                  && ((event.eventTime - lastEventTime) < doubleTapTimeout))
            && (key == lastSoftKeyView)) {
          invokeActionDef(doubleTapActionDef);
          invoked = true;
          lastSoftKeyView = null;
        } else {
          lastSoftKeyView = key;
        }
        if (!invoked) {
          invokeActionDef(actionDef);
        }
      }
    }

    // On release, any UP action fires, and then key repeat stops.
    if (isUpEvent(event)) {
      actionDef = key.getActionDef(GestureType.UP);
      if (actionDef != null) {
        invokeActionDef(actionDef);
      }
      cancelLongPress();
      pendingActionDef = null;
    }
  }

  public final SoftKeyDef getCurrentSoftKeyDef() {
    SoftKeyView focusedKey = keyboardViewController.focusedKey;
    // Null when no key is focused; invokeSoftKey then uses a delay of -1 and arms no repeat.
    return focusedKey != null ? focusedKey.getSoftKeyDef() : null;
  }

  private void cancelLongPress() {
    // Removes the runnable only if one was posted, and clears the flag so the next press can post
    // again.
    if (longPressScheduled) {
      mainHandler.removeCallbacks(longPressRunnable);
      longPressScheduled = false;
    }
  }

  private void cancelLongPressMessage() {
    messageHandler.removeMessages(2);
  }

  public final void dismissPopups() {
    if (softKeyboardView != null) {
      softKeyboardView.unmaskView();
    }
    popupController.dismissPopup();
    popupEventHandler = null;
  }

  public final void invokeActionDef(Action actionDef) {
    // Setting lastAction blocks further press actions until consumeEvent sees the next release.
    lastAction = actionDef.type;
    sendKeyEvent(actionDef.keyData[0], actionDef.type);
  }

  public final void sendKeyEvent(KeyData keyDef, GestureType type) {
    // A null key is ignored. Otherwise the event is tagged with the keyboard's meta state and
    // sourceToken, and keeps its default action unless a type is given.
    if (keyDef != null) {
      delegate.declareTargetHandler();
      PooledKeyEvent key = PooledKeyEvent.obtain(keyDef);
      key.metaKeyMask = getKeyboardId();
      key.sourceIndicator = sourceToken;
      if (type != null) {
        key.action = type;
      }
      delegate.fireEvent(key);
    }
  }

  private int getKeyboardId() {
    return KeyboardStateUtils.getMetaStateFlags(delegate.getKeyboard());
  }

  @Override
  public void fireDeleteKey(PooledKeyEvent event) {
    // Ordinal 0 sends a single delete, and ordinal 8 sends the key with code -10055. Other
    // gestures from the same button send nothing.
    switch (event.action.ordinal()) {
    case 0:
      sendKeyEvent(deleteKeyEvent, null);
      break;
    case 8:
      sendKeyEvent(deleteAllKeyEvent, null);
      break;
    default:
      // Do nothing
      break;
    }
  }

  @Override
  public void candidatePageDown() {
    // Pages the candidate list first, then moves focus into the candidate page.
    sendKeyEvent(pageDownKeyEvent, null);
    keyboardViewController.focusCandidatePage();
  }

  @Override
  public void setEditorInfo(EditorInfo editorInfo) {
    this.editorInfo = editorInfo;
  }

  @Override
  public void selectCandidate(PooledKeyEvent event) {
    // Acts on release only. In the more-candidates area, focus steps right, or pages down when the
    // next view is the page-down key, and nothing happens at the end of the row. Elsewhere, focus
    // jumps into the candidate page.
    if (isUpEvent(event)) {
      TVKeyboardViewController controller = keyboardViewController;
      if (controller.currentFocusArea == controller.moreCandidatesArea) {
        View nextView = controller.findNextFocus(
            controller.moreCandidatesArea, controller.focusedKey, View.FOCUS_RIGHT, false);
        if (nextView == null) {
          return;
        }
        if (nextView.getId() != R.id.key_pos_candidates_page_down) {
          controller.moveFocus(View.FOCUS_RIGHT, 0);
        } else {
          controller.delegate.candidatePageDown();
        }
      } else {
        controller.focusCandidatePage();
      }
      controller.focusedKeyIndex = -1;
    }
  }

  @Override
  public void moveCursorLeft(PooledKeyEvent event) {
    // Acts on every press event, including repeats, so a held button keeps moving the cursor left.
    if (isPressEvent(event)) {
      sendKeyEvent(leftKeyEvent, null);
    }
  }

  @Override
  public void moveCursorRight(PooledKeyEvent event) {
    // Acts on every press event, including repeats, so a held button keeps moving the cursor
    // right.
    if (isPressEvent(event)) {
      sendKeyEvent(rightKeyEvent, null);
    }
  }

  @Override
  public void switchKeyboard(PooledKeyEvent event) {
    // Switches only on release, so holding the button sends a single switch.
    if (isUpEvent(event)) {
      sendKeyEvent(switchKeyboardEvent, null);
    }
  }

  @Override
  public void invokeActionKey(PooledKeyEvent event) {
    // On release, fires the press action of the key_pos_ime_action view found in the keyboard
    // view.
    if (isUpEvent(event)) {
      SoftKeyView actionKey =
          (SoftKeyView) keyboardViewController.keyboardView.findViewById(R.id.key_pos_ime_action);
      Action action = actionKey.getSuitableActionDef(pressAction);
      if (null != action) {
        invokeActionDef(action);
      }
    }
  }

}
