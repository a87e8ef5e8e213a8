package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.KeyData$Intention;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;

import java.util.Map;

/**
 * A bundle of information to handle touch action events for a particular
 * pointer, which is the unit of touch event delivery.
 * <p>
 * The motion of a pointer from down to the up transition is referred to as a
 * gesture.
 */
public final class TouchActionBundle {

  /** The current soft key view for the gesture. */
  private SoftKeyView activeView;
  /** The upcoming soft key view to use when paging the keyboard. */
  private SoftKeyView pendingView;
  /** The last action (press, hold) for the gesture. */
  private KeyData$Action lastAction;
  /** The pointer id for the gesture. */
  private int pointerId = -1;
  /** Where the touch began for the gesture. */
  private float downX = -1;
  /** Where the touch began for the gesture. */
  private float downY = -1;
  /** Keyboard handler. */
  private KeyboardHandler handler;
  /** The keyboardView. */
  private SoftKeyboardView keyboardView;
  /** The popup that will display over the soft key. */
  private PopupWindow popupWindow;
  /** View hosted by the {@code popupWindow}. */
  private PopupHintView popupHintView;
  /** Location of the active view. */
  private final int[] activeViewPosition = new int[2];
  /** Location of the pending view. */
  private final int[] pendingViewPosition = new int[2];
  /** The direction of any sliding action. */
  private SlideDirection slideDirection;
  /**
   * Whether the action of this gesture has already been triggered, so that it
   * is not sent again when the pointer goes up.
   */
  boolean actionTriggered;

  /**
   * Create a fresh gesture.
   */
  TouchActionBundle(SoftKeyboardView keyboardView) {
    this.keyboardView = keyboardView;
    this.handler = keyboardView.getKeyboardHandler();
  }

  /**
   * Clears key state for reuse. releaseActiveView() drops every queued message for this bundle, so
   * the delayed dismiss below has to be posted after it or it would be removed at once.
   */
  TouchActionBundle reset() {
    releaseActiveView();
    clearPendingView();

    pointerId = -1;
    downX = -1;
    downY = -1;
    lastAction = null;
    activeView = null;
    actionTriggered = false;

    // Dismiss the popup after a short delay.
    if (popupHintView != null) {
      // The message carries this bundle, so showPopup() and removeMessages() can cancel just this
      // bundle's dismiss with removeMessages(2, this).
      Message message = Message.obtain(handler, 2, this);
      handler.sendMessageDelayed(message, 100L);
    }
    return this;
  }

  /**
   * Calls reset() before recording the pointer, because reset() sets pointerId and the down point
   * back to -1.
   */
  TouchActionBundle start(MotionEvent event, int whichPointer) {
    reset();
    pointerId = event.getPointerId(whichPointer);
    downX = event.getX(whichPointer);
    downY = event.getY(whichPointer);

    return this;
  }

  void createPopup(Context context, int popupLayoutId) {
    // The popup ignores touches, so they reach the keyboard. It has a transparent background, and
    // clipping is off so it may reach past the screen edge.
    popupWindow = new PopupWindow(context);
    popupHintView = (PopupHintView) View.inflate(context, popupLayoutId, null);
    popupHintView.setClickable(false);
    popupWindow.setTouchable(false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    popupWindow.setWindowLayoutMode(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setClippingEnabled(false);
  }

  /**
   * Show a popup hint on top of {@code activeView}.
   */
  void showPopup(KeyData$Action action) {
    // Cancels a pending delayed dismiss from reset(), so it cannot hide the popup shown now.
    handler.removeMessages(2, this);
    // Without a window token the popup cannot be attached, so nothing is shown.
    if (keyboardView.getWindowToken() == null) {
      return;
    }

    if (popupWindow == null) {
      createPopup(keyboardView.getContext(), keyboardView.getPopupBubbleLayoutId());
    }
    if (!updatePopupContent(action)) {
      return;
    }
    // A long press masks the keyboard; any other action removes a mask left over from an earlier
    // long press.
    if (action == KeyData$Action.LONG_PRESS) {
      keyboardView.showMask();
    } else {
      keyboardView.removeMaskOnTopOfView();
    }

    int[] kl = new int[2];
    activeView.getLocationInWindow(kl);

    // Determine where to place the popup hint view.
    PopupHintView popupView = popupHintView;
    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int halfPopupHintWidth = popupView.getMeasuredWidth();
    int popupHintHeight = popupView.getMeasuredHeight();
    popupWindow.setContentView(popupView);
    // Center above key.
    int x = kl[0];
    int y = kl[1];
    int desiredX = x;
    int desiredY = y;

    // Centers the popup on the key and puts its bottom on the key's top. Example: key at x=100 and
    // 40 wide, popup 60 wide: x = 100 - (60 - 40) / 2 = 90.
    desiredX -= (halfPopupHintWidth - activeView.getWidth()) / 2;
    desiredY -= popupHintHeight;
    placePopup(desiredX, desiredY, halfPopupHintWidth, popupHintHeight);
  }

  /**
   * Places a popup in the specified location.
   *
   * @param desiredX The desired x-offset of the popup on the screen.
   * @param desiredY The desired y-offset of the popup on the screen.
   * @param popupWidth The popup's width.
   * @param popupHeight The popup's height.
   */
  private void placePopup(int desiredX, int desiredY, int popupWidth, int popupHeight) {
    // Prevent showing popup on the screen border.
    if (desiredX < 0) {
      // Keeps the popup inside the keyboard width. Example: width 300, popup 60, x=280 becomes
      // 240. A popup wider than the keyboard ends up at a negative x.
      desiredX = 0;
    } else if (desiredX + popupWidth > keyboardView.getWidth()) {
      desiredX = keyboardView.getWidth() - popupWidth;
    }

    if (!popupWindow.isShowing()) {
      popupWindow.setWidth(popupWidth);
      popupWindow.setHeight(popupHeight);
      popupWindow.showAtLocation(
          keyboardView, Gravity.NO_GRAVITY, desiredX, desiredY - keyboardView.getPopupHintMargin());
    } else {
      // The popup is already showing, so only its position and size are updated.
      popupWindow.update(desiredX, desiredY - keyboardView.getPopupHintMargin(),
          popupWidth, popupHeight);
    }
  }

  void dismissPopup() {
    // Does nothing while detached, including leaving the mask in place.
    if (keyboardView.getWindowToken() != null) {
      if (popupWindow != null) {
        popupWindow.dismiss();
      }
      keyboardView.removeMaskOnTopOfView();
    }
  }

  boolean hasKeyDef() {
    return activeView != null && activeView.getSoftKeyDef() != null;
  }

  /**
   * Updates the popup content - its text, its icons and its visibility (whether
   * or not it should be shown).
   *
   * @param action The action for which the popup should be updated.
   */
  private boolean updatePopupContent(KeyData$Action action) {
    // Update popup label text and icon content.
    boolean showPopupView = false;
    // Returns false when the key has no definition for the action or its popup is off. The view's
    // visibility is then left unchanged.
    ActionDef actionDef = activeView.getSoftKeyDef().getSuitableActionDef(action);
    if (actionDef != null && actionDef.popupEnabled()) {
      showPopupView = true;
      popupHintView.setVisibility(View.VISIBLE);

      // A popupIcon of 0 means no drawable resource, so any old icon is cleared.
      if (actionDef.popupIcon != 0) {
        Resources res = keyboardView.getContext().getResources();
        Drawable icon = res.getDrawable(actionDef.popupIcon);
        popupHintView.setIcon(icon, action == KeyData$Action.LONG_PRESS);
      } else {
        popupHintView.clearIcon();
      }

      String popupLabel = actionDef.popupLabel;
      if (!TextUtils.isEmpty(popupLabel)) {
        boolean isInDecodeMode = actionDef.keyData.intention == KeyData$Intention.DECODE;
        boolean useColorStates = (action == KeyData$Action.LONG_PRESS);
        popupHintView.setLabel(popupLabel, isInDecodeMode, useColorStates);
      } else {
        popupHintView.clearLabel();
      }
    }
    return showPopupView;
  }

  /**
   * Called when a pointer first touches this view.
   * <p>
   * It is guaranteed that (event.getPointerId(event.getActionIndex())
   * corresponds to this gesture.
   */
  void onPointerDown(MotionEvent event, int currentIndex) {
    // Without an active key definition the down is ignored, and lastAction and the long-press
    // timer stay unset.
    if (!hasKeyDef()) {
      return;
    }
    SoftKeyDef softKeyDef = activeView.getSoftKeyDef();
    KeyData$Action action = softKeyDef.getSuitableAction(KeyData$Action.PRESS);
    ActionDef actionDef = softKeyDef.getSuitableActionDef(action);

    // A null definition skips the effect and the action, but lastAction is still recorded and the
    // long-press timer still starts.
    if (actionDef != null) {
      // Even if there is a popup, we can still have a media effect.
      keyboardView.playMediaEffect(actionDef);
      handler.handleAction(this, action);

      // For actions that fire on down, schedule the start of their repetition.
      if (actionDef.actionOnDown) {
        actionTriggered = false;
        scheduleRepeat(action);
      }
    }

    lastAction = action;
    scheduleLongPress();
  }

  /**
   * Called during our move phase. Checks if the direction moved triggered a new
   * action and if so attempts to handle it accordingly.
   */
  void onPointerMove(MotionEvent event) {
    // Once we've long-pressed, further movements don't do anything.
    if (lastAction == KeyData$Action.LONG_PRESS) {
      return;
    }

    // The tracked pointer may be missing from this event; findPointerIndex() returns -1 then.
    final int index = event.findPointerIndex(pointerId);
    if (index < 0) {
      return;
    }

    // Make sure we can't slide to an action that's not available on this key.
    if (hasKeyDef()) {
      KeyData$Action slideAction = getSlideAction((int) event.getX(index), (int) event.getY(index));
      slideAction = activeView.getSoftKeyDef().getSuitableAction(slideAction);
      // One special exception, in case we slid out and back in
      // to the key, but we're still actually long-pressed,
      // re-acquire that instead of press.
      if (slideAction == KeyData$Action.PRESS && lastAction == KeyData$Action.LONG_PRESS) {
        slideAction = KeyData$Action.LONG_PRESS;
      }
      if (lastAction == slideAction || slideAction == null) {
        return;
      }

      // Drops the pending repeat and long-press timers from the previous action before switching.
      // A new long-press timer is started only when sliding back to PRESS.
      removeMessages();
      ActionDef slideActionDef = activeView.getSoftKeyDef().getSuitableActionDef(slideAction);
      if (slideAction == KeyData$Action.PRESS) {
        keyboardView.playMediaEffect(slideActionDef);
        scheduleLongPress();
      }
      handler.handleAction(this, slideAction);
      if (slideActionDef != null && slideActionDef.actionOnDown) {
        actionTriggered = false;
        scheduleRepeat(slideAction);
      }

      lastAction = slideAction;
    }
  }

  /**
   * Called when a pointer goes up.
   */
  void onPointerUp(MotionEvent event, int currentIndex) {
    if (!hasKeyDef()) {
      return;
    }

    // index holds the pointer id here, not a pointer index.
    int index = event.getPointerId(currentIndex);
    SoftKeyDef softKeyDef = activeView.getSoftKeyDef();

    KeyData$Action action;
    // A slide direction is worked out from the up position only for this bundle's own pointer, and
    // only if it has not become a long press. Otherwise the last action is kept.
    if (pointerId == index && lastAction != KeyData$Action.LONG_PRESS) {
      action = getSlideAction(event.getX(currentIndex), event.getY(currentIndex));
      action = softKeyDef.getSuitableAction(action);
    } else {
      // We may have been promoted to a long press, and we want that
      // since that is a different event than our default PRESS action.
      action = softKeyDef.getSuitableAction(lastAction);
    }

    // Sends the action unless it is the same one that already fired on down. That means it matches
    // lastAction, its definition has actionOnDown set, and actionTriggered is true.
    if (action != null
        && (action != lastAction
            || softKeyDef.getSuitableActionDef(action) == null
            || !softKeyDef.getSuitableActionDef(action).actionOnDown
            || !actionTriggered)) {
      actionTriggered = true;
      keyboardView.sendSuitableAction(softKeyDef, action);
    }
  }

  /**
   * Given the final location of a gesture, compute the appropriate swipe
   * direction (or a press if no movement).
   *
   * @param x Actually-final x coordinate for this gesture's movement.
   * @param y Actually-final y coordinate for this gesture's movement.
   * @return The computed action for this gesture, or null if there is no
   *         active key definition.
   */
  private KeyData$Action getSlideAction(float x, float y) {
    if (activeView != null && activeView.getSoftKeyDef() != null) {
      // -1 marks a bundle with no recorded down point. Any position then counts as a plain press.
      if (downX == -1 || downY == -1) {
        return KeyData$Action.PRESS;
      }

      float dx = x - downX;
      float dy = y - downY;
      int sensitivity = keyboardView.getSensitivity(activeView);

      // The larger movement decides between vertical and horizontal slides.
      if (Math.abs(dy) > Math.abs(dx)) {
        if (dy > sensitivity) {
          return KeyData$Action.SLIDE_DOWN;
        } else if (dy < -sensitivity) {
          return KeyData$Action.SLIDE_UP;
        }
      } else {
        if (dx > sensitivity) {
          return KeyData$Action.SLIDE_RIGHT;
        } else if (dx < -sensitivity) {
          return KeyData$Action.SLIDE_LEFT;
        }
      }
      return KeyData$Action.PRESS;
    }
    return null;
  }

  /**
   * Schedules the start of repeating the given action.
   */
  private void scheduleRepeat(KeyData$Action action) {
    // The action's ordinal is passed in arg1, so the handler knows which action to repeat. The
    // start delay comes from the key definition.
    handler.sendMessageDelayed(
        handler.obtainMessage(3, action.ordinal(), 0, this),
        activeView.getSoftKeyDef().touchActionRepeatStartDelay);
  }

  /**
   * If registered for our active key, start the timer for a long press.
   */
  private void scheduleLongPress() {
    KeyData$Action action = activeView.getSoftKeyDef().getSuitableAction(KeyData$Action.LONG_PRESS);
    // Schedules only when the key resolves LONG_PRESS to itself, not to some other action.
    if (action == KeyData$Action.LONG_PRESS) {
      handler.sendMessageDelayed(
          handler.obtainMessage(4, this),
          keyboardView.getLongPressDelayMsec());
    }
  }

  /**
   * Removes references that might cause a crash or memory leak once the service
   * is destroyed.
   */
  void destroy() {
    // releasePopup() runs first so popupHintView is null when reset() runs. No delayed dismiss is
    // then queued on a handler that is about to be dropped.
    releasePopup();
    reset();

    keyboardView = null;
    handler = null;
  }

  /**
   * Releases any resources related to the popupview, without killing entire
   * object.
   */
  void releasePopup() {
    if (popupWindow != null) {
      dismissPopup();
      popupWindow = null;
      popupHintView = null;
    }
  }

  /**
   * Whether the active key traps motion pointers. This no longer applies once
   * the gesture has become a long press.
   */
  boolean isMotionTrapActive() {
    return activeView != null && activeView.isMotionPointerTrapEnabled()
        && lastAction != KeyData$Action.LONG_PRESS;
  }

  /**
   * Given the current location of the pointer, detect whether this gesture is a
   * slide from a key or not, and if so, in which direction.
   */
  void detectSlide(float x, float y) {
    Map<KeyData$Action, ActionDef> actionDefinitions = activeView.getSoftKeyDef().actionDefinitions;
    float totalHMovement = Math.abs(x - downX);
    float totalVMovement = Math.abs(y - downY);

    // Distance past the key's left edge. Example: key at x=100 and pointer at 85 gives 15. Only
    // directions with no slide action on the key count, and equal horizontal and vertical movement
    // picks no direction.
    float hMovementLeft = activeViewPosition[0] - x;
    // If the key hasn't defined an action for the direction, slide over to
    // another soft key.
    if (actionDefinitions.get(KeyData$Action.SLIDE_LEFT) == null
        && totalHMovement > totalVMovement && hMovementLeft > 0) {
      // Past the cancel threshold the key is let go, but the pointer id and down point are kept so
      // a pending view can still take over.
      checkCancelThreshold(hMovementLeft);
      slideDirection = SlideDirection.LEFT;
      return;
    } else {
      float hMovementRight = x - activeViewPosition[0] - activeView.getWidth();
      if (actionDefinitions.get(KeyData$Action.SLIDE_RIGHT) == null
          && totalHMovement > totalVMovement && hMovementRight > 0) {
        checkCancelThreshold(hMovementRight);
        slideDirection = SlideDirection.RIGHT;
        return;
      }
    }

    float vMovementTop = activeViewPosition[1] - y;
    if (actionDefinitions.get(KeyData$Action.SLIDE_UP) == null
        && totalHMovement < totalVMovement && vMovementTop > 0) {
      checkCancelThreshold(vMovementTop);
      slideDirection = SlideDirection.TOP;
      return;
    } else {
      float vMovementBottom = y - activeViewPosition[1] - activeView.getHeight();
      if (actionDefinitions.get(KeyData$Action.SLIDE_DOWN) == null
          && totalHMovement < totalVMovement && vMovementBottom > 0) {
        checkCancelThreshold(vMovementBottom);
        slideDirection = SlideDirection.BOTTOM;
        return;
      }
    }
  }

  private void checkCancelThreshold(float movement) {
    if (movement > keyboardView.getCancelActionOnKeyThreshold()) {
      deactivateView();
    }
  }

  public boolean hasPopup(KeyData$Action action) {
    return activeView != null && activeView.hasPopup(action);
  }

  /**
   * Returns whether or not the point specified by coordinate {@code x} and
   * {@code y} is inside the {@link #pendingView}.
   *
   * @param x the x coordinate.
   * @param y the y coordinate.
   * @return true if the point (x, y) is inside the coordinates defined by
   *         {@link #pendingView} and {@link #pendingViewPosition}.
   */
  boolean isInPendingView(float x, float y) {
    // Bounds are inclusive on every edge, and a point only counts once a slide direction has been
    // found.
    return pendingView != null && slideDirection != null
        && pendingViewPosition[0] <= x && x <= pendingViewPosition[0] + pendingView.getWidth()
        && pendingViewPosition[1] <= y && y <= pendingViewPosition[1] + pendingView.getHeight();
  }

  /**
   * Updates the current pending view.
   */
  void updatePendingView(float x, float y) {
    if (pendingView == null) {
      return;
    }

    // With no active key, for example after the cancel threshold dropped it, the pending view
    // takes over at once.
    if (activeView == null) {
      activatePendingView(x, y);
      return;
    }

    switch (slideDirection) {
      case LEFT:
        // For a set direction, the switch happens only after the pointer crosses the pending
        // view's midpoint in that direction.
        if (x <= pendingViewPosition[0] + pendingView.getWidth() / 2) {
          activatePendingView(x, y);
        }
        break;
      case RIGHT:
        if (x >= pendingViewPosition[0] + pendingView.getWidth() / 2) {
          activatePendingView(x, y);
        }
        break;
      case TOP:
        if (y <= pendingViewPosition[1] + pendingView.getHeight() / 2) {
          activatePendingView(x, y);
        }
        break;
      case BOTTOM:
        if (y >= pendingViewPosition[1] + pendingView.getHeight() / 2) {
          activatePendingView(x, y);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Switches to a specified view, resetting all fields in the object to ensure
   * a stable starting point for our transition.
   *
   * @param view the view to change to.
   * @param viewPosition the position corresponding to view.
   * @param downX the current x - used to select the view.
   * @param downY the current y - used to select the view.
   */
  private void activateView(SoftKeyView view, int[] viewPosition, float downX, float downY) {
    // Saved because reset() clears pointerId. The down point is replaced with the current
    // position, so later slides on the new key are measured from where it was entered.
    int pointerId = this.pointerId;
    reset();
    // If the view cannot be taken, activeView stays null after reset(), which leaves the bundle
    // tracking the pointer without a key.
    if (view != null && view.getSoftKeyDef() != null && canActivate(view)) {
      this.activeView = view;
      this.activeView.setPressed(true);
      activeViewPosition[0] = viewPosition[0];
      activeViewPosition[1] = viewPosition[1];
    }
    this.pointerId = pointerId;
    this.downX = downX;
    this.downY = downY;
  }

  private boolean canActivate(SoftKeyView view) {
    // reset() has already cleared this bundle's key, so only other pointers are counted. && binds
    // tighter than ||, so a second key needs multi-touch on both it and the currently active key.
    return 0 == keyboardView.getTouchActionBundleManager().countActiveBundles()
        || view.getSoftKeyDef().multiTouchEnabled
        && keyboardView.getTouchActionBundleManager().getActiveBundle().activeView.getSoftKeyDef().multiTouchEnabled;
  }

  private void activatePendingView(float x, float y) {
    activateView(pendingView, pendingViewPosition, x, y);
  }

  private void deactivateView() {
    activateView(null, null, downX, downY);
  }

  private void releaseActiveView() {
    removeMessages();
    if (activeView != null) {
      activeView.setPressed(false);
      activeView = null;
    }
  }

  void setPendingView(SoftKeyView pendingView) {
    // A null argument is ignored; clearPendingView() is the way to drop the pending view.
    if (pendingView != null) {
      this.pendingView = pendingView;
      // The stored position is relative to the keyboard, the same space that updatePendingView()
      // and isInPendingView() compare against.
      keyboardView.getLocationRelativeToKeyboard(pendingView, pendingViewPosition);
    }
  }

  void clearPendingView() {
    pendingView = null;
    slideDirection = null;
  }

  private void removeMessages() {
    handler.removeMessages(1, this);
    handler.removeMessages(2, this);
    handler.removeMessages(3, this);
    handler.removeMessages(4, this);
  }

  public SoftKeyView getActiveView() {
    return activeView;
  }

  public KeyData$Action getLastAction() {
    return lastAction;
  }

  public int getPointerId() {
    return pointerId;
  }

  SlideDirection getSlideDirection() {
    return slideDirection;
  }

  float getDownX() {
    return downX;
  }

  float getDownY() {
    return downY;
  }

  public PopupHintView getPopupHintView() {
    return popupHintView;
  }

  void setLastAction(KeyData$Action keyDataAction) {
    lastAction = keyDataAction;
  }
}
