package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;

import java.util.Map;

/**
 * Bundles a single multi-touch action.
 */
public class SoftKeyboardView$TouchActionBundle {

  /**
   * The last Active SoftKeyView view.
   * New input events are going to be processed on this view if no Pending view is set.
   */
  public SoftKeyView mActiveView;

  /**
   * Caching the last action emitted by the current bundle.
   */
  public KeyData.Action mLastAction;

  /**
   * Direction in which the pointer has moved out of the area of the
   * {@link #mActiveView}.
   */
  public MoveOutDirection mMoveOutDirection;

  /**
   * The last Pending SoftKeyView view, which may become the active view.
   */
  public SoftKeyView mPendingView;

  /**
   * The details of the popup to show.
   */
  public PopupHintView mPopupHintView;

  /**
   * The popup to show.
   */
  public PopupWindow mPopupHintWindow;

  /**
   * The keyboard view.
   */
  final SoftKeyboardView keyboardView;

  /**
   * The pointer ID of the last input event.
   */
  public int mPointerId;

  /**
   * Touch-down position; -1 means none, which getSlideAction() takes as a plain press.
   */
  public float mTouchDownX;
  public float mTouchDownY;

  /**
   * Whether a key event triggered by repeating touch has been fired.
   */
  public boolean mRepeatedKeyEventFired;

  /**
   * Locations relative to the keyboard view, as filled by getLocationInKeyboard().
   */
  final int[] activeViewLocation;
  final int[] pendingViewLocation;

  // The scratchpad to contain a view's location.
  private final int[] scratchLocation;

  protected SoftKeyboardView$TouchActionBundle(SoftKeyboardView view) {
    super();
    this.keyboardView = view;
    mPointerId = MotionEvent.INVALID_POINTER_ID;
    mTouchDownX = -1;
    mTouchDownY = -1;
    mRepeatedKeyEventFired = false;

    activeViewLocation = new int[2];
    pendingViewLocation = new int[2];
    scratchLocation = new int[2];
  }

  public SoftKeyboardView$TouchActionBundle reset() {
    // Releasing the active view first also drops this bundle's queued messages 1 to 4.
    releaseActiveView();
    clearPending();
    mPointerId = MotionEvent.INVALID_POINTER_ID;
    mTouchDownX = -1;
    mTouchDownY = -1;
    mLastAction = null;
    mActiveView = null;
    mRepeatedKeyEventFired = false;
    // The hide is queued as message 2; showPopupHint() drops it again if the popup is shown before
    // it runs.
    if (mPopupHintView != null) {
      // Hides the popup through the handler.
      keyboardView.handler.sendMessage(keyboardView.handler.obtainMessage(2, this));
    }
    return this;
  }

  public SoftKeyboardView$TouchActionBundle reset(MotionEvent firstMotionEvent,
      int motionPointerIndex) {
    // reset() clears the pointer ID and position, so they are set only after it.
    reset();
    mPointerId = firstMotionEvent.getPointerId(motionPointerIndex);
    mTouchDownX = firstMotionEvent.getX(motionPointerIndex);
    mTouchDownY = firstMotionEvent.getY(motionPointerIndex);
    return this;
  }

  /**
   * Make a SoftKeyboard popup hint window.
   */
  public void initPopupHintWindow(Context context, int popupResId) {
    mPopupHintWindow = new PopupWindow(context);

    mPopupHintView = (PopupHintView) View.inflate(context, popupResId, null);
    // Neither the view nor the window takes touches, so they keep reaching the keyboard.
    mPopupHintView.setClickable(false);

    mPopupHintWindow.setTouchable(false);
    mPopupHintWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mPopupHintWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Displays the popup view for its active view.
   */
  public void showPopupHint(KeyData.Action triggeredBy) {
    // Drops a queued hide for this bundle, which would otherwise close the popup shown below.
    keyboardView.handler.removeMessages(2, this);

    if (mPopupHintWindow == null) {
      // Created lazily, and again after dismissPopup() has dropped it.
      initPopupHintWindow(keyboardView.getContext(), keyboardView.popupLayoutId);
    }

    // Set up the window for this bundle.
    // A long press shows the keyboard's overlay, other actions hide it.
    if (setupPopupHint(triggeredBy)) {
      if (triggeredBy == KeyData.Action.LONG_PRESS) {
        if (keyboardView.overlayShown == false) {
          keyboardView.overlayShown = true; 
          keyboardView.invalidate();
        }
      } else if (keyboardView.overlayShown == true) {
        keyboardView.overlayShown = false; 
        keyboardView.invalidate();
      }

      SoftKeyView activeView = mActiveView;
      // Window coordinates, matching showAtLocation() with NO_GRAVITY.
      activeView.getLocationInWindow(scratchLocation);

      PopupHintView popupHint = mPopupHintView;
      popupHint.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

      int popupViewW = popupHint.getMeasuredWidth();
      int popupViewH = popupHint.getMeasuredHeight();

      mPopupHintWindow.setContentView(mPopupHintView);
      int offsetX = scratchLocation[0];
      int offsetY = scratchLocation[1];

      int pendingWPos = scratchLocation[0];
      int activeWidth = activeView.getWidth();
      // pendingWPos equals offsetX, so this is (popupViewW - activeWidth) / 2. A 120-pixel popup
      // over an 80-pixel key gives 20, and the popup starts 20 pixels left of the key, centered. A
      // narrower popup gives a negative offset and moves right.
      int popupOffsetX = (popupViewW - (pendingWPos + activeWidth - offsetX)) / 2;

      // The bottom of the popup sits popupOffset pixels above the key's top.
      showPopupWindow(mPopupHintWindow,
          offsetX - popupOffsetX,
          offsetY - popupViewH - keyboardView.popupOffset, popupViewW, popupViewH);
    }
  }

  /**
   * Hides the popup window and the keyboard's overlay.
   */
  public void hidePopupHint() {
    if (mPopupHintWindow != null) {
      mPopupHintWindow.dismiss();
    }
    if (keyboardView.overlayShown == true) {
      keyboardView.overlayShown = false; 
      keyboardView.invalidate();
    }
  }

  /**
   * Returns whether there is an active view with a key definition.
   */
  final boolean hasActiveKey() {
    return (mActiveView != null) && (mActiveView.getSoftKeyDef() != null);
  }

  /**
   * Tries to show a popup window, and updates position if already showing.
   */
  private void showPopupWindow(PopupWindow popup, int x, int y, int w, int h) {
    // The popup can't be attached before the view has a window; the hint is skipped.
    if (keyboardView.getWindowToken() == null) {
      // Not yet available.
      return;
    }

    if (!popup.isShowing()) {
      popup.setWidth(w);
      popup.setHeight(h);

      popup.showAtLocation(keyboardView, Gravity.NO_GRAVITY, x, y);
    } else {
      // An open popup is moved and resized in place rather than shown again.
      popup.update(x, y, w, h);
    }
  }

  /**
   * Sets up the propriety of a popup window.
   */
  private boolean setupPopupHint(KeyData.Action triggeredBy) {
    boolean showPopup = false;

    // The data structure to describe how popup should be drawn.
    ActionDef actionDef = mActiveView.getSoftKeyDef().getSuitableActionDef(triggeredBy);
    if ((actionDef != null) && actionDef.popupEnabled()) {
      // Enables and shows the popup.
      mPopupHintView.setVisibility(View.VISIBLE);
      // An icon ID of 0 means no icon.
      if (actionDef.popupIcon != 0) {
        mPopupHintView.setIcon(
            keyboardView.getContext().getResources().getDrawable(actionDef.popupIcon),
            (triggeredBy == KeyData.Action.LONG_PRESS));
      } else {
        mPopupHintView.clearIcon();
      }

      String popupLabel = actionDef.popupLabel;
      if (!TextUtils.isEmpty(popupLabel)) {
        boolean isCjkLiteral = (actionDef.keyData.intention == KeyData.Intention.DECODE);
        mPopupHintView.setLabel(
            popupLabel, isCjkLiteral, (triggeredBy == KeyData.Action.LONG_PRESS));
      } else {
        mPopupHintView.clearLabel();
      }
      showPopup = true;
    }

    return showPopup;
  }

  /**
   * Handles ACTION_DOWN for each bundle independent of the rest of the bundles.
   */
  public void handleActionDown(MotionEvent event, int actionIndex) {
    if (!hasActiveKey()) {
      return;
    }
    SoftKeyDef softKeyDef = mActiveView.getSoftKeyDef();
    // Feedback plays even when the key has no press action; the long press is scheduled either
    // way.
    KeyData.Action pressAction = softKeyDef.getSuitableAction(KeyData.Action.PRESS);
    keyboardView.playFeedback(softKeyDef.getSuitableActionDef(pressAction));
    if (pressAction != null) {
      keyboardView.scheduleAction(this, pressAction, 0);
      if (softKeyDef.actionOnDown) {
        // handleActionUp() sends the action of an actionOnDown key only while this flag is false.
        mRepeatedKeyEventFired = false;
        scheduleRepeat(pressAction); // Perform a repeat for a new-touched key
      }
      mLastAction = pressAction;
    }
    scheduleLongPress();
  }

  public void handleActionMove(MotionEvent event) {
    // Once a long press is the last action, moves no longer change it.
    if (mLastAction == KeyData.Action.LONG_PRESS) {
      return;
    }
    final int motionPointerIndex = event.findPointerIndex(mPointerId);
    // The index is -1 when this bundle's pointer is not in the event.
    if ((motionPointerIndex >= 0) && hasActiveKey()) {
      // Perform action on change of slide direction.
      KeyData.Action slideAction = getSlideAction(
          (int) event.getX(motionPointerIndex), (int) event.getY(motionPointerIndex));
      KeyData.Action action = mActiveView.getSoftKeyDef().getSuitableAction(slideAction);

      // Converts from PRESS to LONG_PRESS's gesture handler.
      if ((action == KeyData.Action.PRESS) && (mLastAction == KeyData.Action.LONG_PRESS)) {
        action = KeyData.Action.LONG_PRESS;
      }
      if (mLastAction != action) {
        // Queued popup, repeat and long-press messages of the old action are dropped before the
        // new one is scheduled.
        cancelScheduledMessages();
        if (action == KeyData.Action.PRESS) {
          keyboardView.playFeedback(
              mActiveView.getSoftKeyDef().getSuitableActionDef(action));
          // Back on a plain press, the long press is armed again.
          scheduleLongPress();
        }
        // A null action still schedules message 2, since hasPopup(null) is false.
        keyboardView.scheduleAction(this, action, 0);
        if ((action != null) && mActiveView.getSoftKeyDef().actionOnDown) {
          mRepeatedKeyEventFired = false;
          scheduleRepeat(action);   // Perform a repeat for slide touching
        }
        mLastAction = action;
      }
    }
  }

  public void handleActionUp(MotionEvent event, int actionIndex) {
    if (!hasActiveKey()) {
      return;
    }
    int motionPointerId = event.getPointerId(actionIndex);
    SoftKeyDef softKeyDef = mActiveView.getSoftKeyDef();
    // Without actionOnDown the up always sends; with it, only when no repeat has fired yet.
    if (!softKeyDef.actionOnDown || (mRepeatedKeyEventFired == false)) {
      // Set first, so a second up for this bundle sends nothing.
      mRepeatedKeyEventFired = true;

      KeyData.Action lastAction = mLastAction;
      // Only the bundle whose pointer lifted takes the slide from the up position; the others, and
      // a long press, keep their last action.
      if ((mPointerId == motionPointerId) && (mLastAction != KeyData.Action.LONG_PRESS)) {
        lastAction = getSlideAction(
            event.getX(actionIndex), event.getY(actionIndex));
      }

      KeyData.Action actionUp = softKeyDef.getSuitableAction(lastAction);
      if (actionUp != null) {
        keyboardView.sendActionFor(softKeyDef, actionUp);
      }
    }
  }

  /**
   * Returns the slide action for the touchX & touchY, PRESS if there is no slide, or null if
   * there is no active key.
   */
  private KeyData.Action getSlideAction(float touchX, float touchY) {
    if ((mActiveView == null) || (mActiveView.getSoftKeyDef() == null)) {
      return null;
    }
    // -1 marks a bundle without a touch-down; it never slides.
    if (mTouchDownX == -1 || mTouchDownY == -1) {
      return KeyData.Action.PRESS;
    }
    float offsetX = touchX - mTouchDownX;
    float offsetY = touchY - mTouchDownY;
    int slideThreshold = SoftKeyboardView.slideThresholdOf(keyboardView, mActiveView);
    // The larger offset picks the axis; a tie goes to the horizontal one. With a threshold of 32,
    // an offset of (10, -40) is SLIDE_UP and (40, 40) is SLIDE_RIGHT.
    if (Math.abs(offsetY) > Math.abs(offsetX)) {
      // An offset equal to the threshold is still a press.
      if (offsetY > slideThreshold) {
        return KeyData.Action.SLIDE_DOWN;
      } else if (offsetY < -slideThreshold) {
        return KeyData.Action.SLIDE_UP;
      }
    } else {
      if (offsetX > slideThreshold) {
        return KeyData.Action.SLIDE_RIGHT;
      } else if (offsetX < -slideThreshold) {
        return KeyData.Action.SLIDE_LEFT;
      }
    }
    return KeyData.Action.PRESS;
  }

  private void scheduleRepeat(KeyData.Action eventAction) {
    // Message 3 carries the action ordinal in arg1 and starts after the key's repeat start delay.
    keyboardView.handler.sendMessageDelayed(
        keyboardView.handler.obtainMessage(3, eventAction.ordinal(), 0, this),
        mActiveView.getSoftKeyDef().touchActionRepeatStartDelay);
  }

  /**
   * Schedules a long press action.
   */
  private void scheduleLongPress() {
    KeyData.Action lastAction = mActiveView.getSoftKeyDef().getSuitableAction(KeyData.Action.LONG_PRESS);
    // Scheduled only when the key resolves LONG_PRESS to itself.
    if (lastAction == KeyData.Action.LONG_PRESS) {
      keyboardView.handler.sendMessageDelayed(
          keyboardView.handler.obtainMessage(4, this),
          keyboardView.longPressDelayMsec);
    }
  }

  public boolean hasActivePointer() {
    return (mPointerId != MotionEvent.INVALID_POINTER_ID) && hasActiveKey();
  }

  public void close() {
    // Dismissing first nulls the popup view, so reset() queues no hide message.
    dismissPopup();
    reset();
  }

  /**
   * Closes the current popup.
   */
  public void dismissPopup() {
    if (mPopupHintWindow != null) {
      mPopupHintWindow.dismiss();
      mPopupHintWindow = null;
      mPopupHintView = null;
    }
  }

  /**
   * Returns whether the pointer may move out of the active view.
   *
   * This method returns false while there is a long-press action, and depends on
   * {@link SoftKeyView#isMotionPointerTrapEnabled()}.
   */
  public boolean canMotionPointerMoveOutOfActiveView() {
    // False while a long press is the last action, so the pointer stays on that key.
    return (mActiveView != null)
        && mActiveView.isMotionPointerTrapEnabled()
        && (mLastAction != KeyData.Action.LONG_PRESS);
  }

  /**
   * Checks whether the motion has moved out of the active view in a direction without a slide
   * action, and records that direction.
   */
  public void checkMotionOnActiveView(float motionX, float motionY) {
    Map<KeyData.Action, ActionDef> actionDefinitionMap =
        mActiveView.getSoftKeyDef().actionDefinitions;
    // Offsets from touch-down choose the axis; deltas measure the distance past the active key's
    // edges. Directions are tried left, right, top, bottom and the first match wins; equal offsets
    // match none. Only directions without a slide action on the key count.
    float offsetX = Math.abs(motionX - mTouchDownX);
    float offsetY = Math.abs(motionY - mTouchDownY);
    float deltaX;
    deltaX = activeViewLocation[0] - motionX;
    if ((actionDefinitionMap.get(KeyData.Action.SLIDE_LEFT) == null)
        && (offsetX > offsetY) && (deltaX > 0)) {
      // The direction is recorded after moveOutIfBeyond(), whose reset() would otherwise clear it.
      // It is recorded even when the pointer is not yet beyond the threshold.
      moveOutIfBeyond(deltaX);
      mMoveOutDirection = MoveOutDirection.LEFT;
      return;
    }

    // Distance past the right edge.
    deltaX  = motionX - activeViewLocation[0] - mActiveView.getWidth();
    if ((actionDefinitionMap.get(KeyData.Action.SLIDE_RIGHT) == null)
        && (offsetX > offsetY) && (deltaX > 0)) {
      moveOutIfBeyond(deltaX);
      mMoveOutDirection = MoveOutDirection.RIGHT;
      return;
    }

    float deltaY = activeViewLocation[1] - motionY;
    if ((actionDefinitionMap.get(KeyData.Action.SLIDE_UP) == null)
        && (offsetX < offsetY) && (deltaY > 0)) {
      moveOutIfBeyond(deltaY);
      mMoveOutDirection = MoveOutDirection.TOP;
      return;
    }

    deltaY = motionY - activeViewLocation[1] - mActiveView.getHeight();
    if ((actionDefinitionMap.get(KeyData.Action.SLIDE_DOWN) == null)
        && (offsetX < offsetY) && (deltaY > 0)) {
      moveOutIfBeyond(deltaY);
      mMoveOutDirection = MoveOutDirection.BOTTOM;
      return;
    }
  }

  /**
   * Sets to move out of the active view if deltaPos is larger than the threshold.
   */
  private void moveOutIfBeyond(float deltaPos) {
    // Strictly beyond: at 320 dpi a pointer must be more than 96 pixels past the edge.
    if (deltaPos > keyboardView.cancelActionThreshold) {
      moveOutOfActiveView();
    }
  }

  public boolean popupHintIsShown() {
    return (mPopupHintView != null) && mPopupHintView.isShown();
  }

  /**
   * Tells whether the action on the key will produce a popup.
   *
   * @return true if popup will be shown
   */
  public boolean hasPopup(KeyData.Action currentAction) {
    boolean hasPopup = false;
    // Checks whether the action has a popup configuration.
    if ((currentAction != null) && hasActiveKey()) {
      SoftKeyDef softKeyDef = mActiveView.getSoftKeyDef();
      ActionDef actionDef = softKeyDef.actionDefinitions.get(currentAction);
      // NONE never shows a popup; ON_GESTURE shows one for any action but PRESS; other timings
      // follow the action definition alone.
      hasPopup = (softKeyDef.popupTiming != SoftKeyDef.PopupTiming.NONE)
          && (actionDef != null) && actionDef.popupEnabled() 
          && ((softKeyDef.popupTiming != SoftKeyDef.PopupTiming.ON_GESTURE)
              || (currentAction != KeyData.Action.PRESS));
    }
    return hasPopup;
  }

  // The pending view is the key under the pointer, set by a down event. It becomes the active
  // view once the pointer has moved far enough into it.

  boolean isWithinPendingView(float motionX, float motionY) {
    // Only after a move-out direction is recorded; edges count as inside.
    return (mPendingView != null)
           && (mMoveOutDirection != null)
           && (pendingViewLocation[0] <= motionX)
           && (motionX <= pendingViewLocation[0] + mPendingView.getWidth())
           && (pendingViewLocation[1] <= motionY)
           && (motionY <= pendingViewLocation[1] + mPendingView.getHeight());
  }

  /**
   * Updates pending view by touch action.
   */
  void updatePendingView(float motionX, float motionY) {
    if (mPendingView == null) {
      return;
    }
    // With no active view, the pending key becomes active at once, as on a first down.
    if (mActiveView == null) {
      activatePending(motionX, motionY);
      return;
    }

    switch (mMoveOutDirection) {
      case LEFT:
        // Activates once the pointer passes the pending key's middle: for a key at x = 200, 80
        // pixels wide, moving left activates at x <= 240.
        if (motionX <= pendingViewLocation[0] + mPendingView.getWidth() / 2) {
          activatePending(motionX, motionY);
        }
        break;
      case TOP:
        if (motionY <= pendingViewLocation[1] + mPendingView.getHeight() / 2) {
          activatePending(motionX, motionY);
        }
        break;
      case RIGHT:
        if (motionX >= pendingViewLocation[0] + mPendingView.getWidth() / 2) {
          activatePending(motionX, motionY);
        }
        break;
      case BOTTOM:
        if (motionY >= pendingViewLocation[1] + mPendingView.getHeight() / 2) {
          activatePending(motionX, motionY);
        }
        break;
      default:
        break;
    }
  }

  // Resets the bundle and makes the view active, keeping the pointer ID.
  private void setActiveView(SoftKeyView view, int[] location, float touchDownX, float touchDownY) {
    // reset() clears the pointer ID, so it is saved and restored; location may be
    // pendingViewLocation, which reset() leaves untouched.
    int pointerId = mPointerId;
    reset();
    // If the view can't be activated, the bundle is left with no active view.
    if ((view != null) && (view.getSoftKeyDef() != null) && canActivate(view)) {
      mActiveView = view;
      mActiveView.setPressed(true); 
      activeViewLocation[0] = location[0];
      activeViewLocation[1] = location[1];
    }

    mPointerId = pointerId;
    mTouchDownX = touchDownX;
    mTouchDownY = touchDownY;
  }

  private boolean canActivate(SoftKeyView candidateView) {
    // With bundles present, both this key and the first bundle's active key must allow
    // multi-touch.
    boolean canActivate = (keyboardView.touchBundles.size() == 0);
    if (!canActivate) {
      SoftKeyDef candidateKeyDef = candidateView.getSoftKeyDef();
      SoftKeyDef firstElement = keyboardView.touchBundles.first().mActiveView.getSoftKeyDef();
      canActivate = candidateKeyDef.multiTouchEnabled && firstElement.multiTouchEnabled;
    }
    return canActivate;
  }

  // Makes the pending view the active view.
  private void activatePending(float touchDownX, float touchDownY) {
    setActiveView(mPendingView, pendingViewLocation, touchDownX, touchDownY);
  }

  // Releases the active view, keeping the touch-down position.
  private void moveOutOfActiveView() {
    // A null view only releases the key; the touch-down point is kept for later slide checks.
    setActiveView(null, null, mTouchDownX, mTouchDownY);
  }

  void releaseActiveView() {
    cancelScheduledMessages();
    if (mActiveView != null) {
      mActiveView.setPressed(false);
      mActiveView = null;
    }
  }

  // The pending view is set by down events.
  void setPendingView(SoftKeyView v) {
    // A null view is ignored.
    if (v != null) {
      mPendingView = v;
      keyboardView.getLocationInKeyboard(v, pendingViewLocation);
    }
  }

  void clearPending() {
    mPendingView = null;
    mMoveOutDirection = null;
  }

  void cancelScheduledMessages() {
    // Only this bundle's messages 1 to 4; queued key data in message 5 is left.
    keyboardView.handler.removeMessages(1, this);
    keyboardView.handler.removeMessages(2, this);
    keyboardView.handler.removeMessages(3, this);
    keyboardView.handler.removeMessages(4, this);
  }
}
