/*
 * Turns the pointer events of a soft keyboard into key actions. onTouchDown, onTouchMove and
 * onTouchUp each take a MotionEvent and work on pooled KeyTouchHandlers, one per pointer that went
 * down, held in the shared SoftKeyTouchManager. Those handlers call back into this helper for
 * timing, thresholds, popups and feedback. A handler leaves the active set on willRelease and
 * returns to its pool on hasReleased. Long-press delays, slide thresholds and the popup-on-press
 * flag are read from preferences and refreshed when those preferences or the orientation change.
 * One double-tap timer, keyed by key view and key code, decides whether the next press on the same
 * key fires its double-tap action, and key data finally goes out through the Delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.util.Pools;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.OrientationAwarePreferences;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessibilityFullScreenPopupView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Iterator;

import java.util.ArrayDeque;
import java.util.Queue;

import unnamed.QueuedAction;
import unnamed.AccessibilityAnnouncer;
import unnamed.Action;
import unnamed.Environment;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyTouchHandler;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.PopupAnimationHolder;
import unnamed.PopupController;
import unnamed.SoftKeyTouchManager;
import unnamed.TappingHandler;
import unnamed.TouchTrackingState;

public final class TappingActionHelper
    implements SharedPreferences.OnSharedPreferenceChangeListener,
        OrientationAwarePreferences.OnOrientationAwarePreferenceChangeListener,
        TouchActionBundleDelegate {
  public final Context context;

  public final Delegate delegate;

  public AccessibilityAnnouncer accessibilityStatus;


  public final IMotionEventHandlerDelegate handlerDelegate;

  public final SoftKeyTouchManager bundleManager;

  /**
   * Reuses up to five popup controllers between touches; see obtainPopupHandler and
   * recyclePopupHandler.
   */
  public final Pools.SimplePool<PopupController> popupHandlerPool = new Pools.SimplePool<>(5);

  /**
   * Milliseconds before a held key counts as a long press; replaced from preferences in the
   * constructor, with these values as the fallbacks.
   */
  public int longPressDelay = 300;
  public int longPressDelayForA11y = 3000;
  /**
   * Both drift flags start false and are not set in this class; while false, drifting never
   * restarts the long-press or repeat timers.
   */
  public boolean shouldResetLongPressOnDrift = false;
  public boolean shouldResetRepeatOnDrift = false;

  /**
   * Key view and key code of the last finished press while the double-tap timer runs; null and 0
   * when no timer is pending.
   */
  public SoftKeyView doubleTapKeyView;
  public int doubleTapKeyIndex;
  public final Preferences preferenceHelper;
  public boolean popupOnKeyPress;
  public OrientationAwarePreferences orientationPreferences;
  /**
   * Pixel distance computed once in the constructor from the screen density and handed to handlers
   * through getDistanceThresholdForCancelingActionOnKey.
   */
  public int cancelDistanceThreshold;
  /**
   * Raw slide dimensions read from resources; the matching thresholds below are these values
   * scaled by the preference ratio.
   */
  public float slideAbsoluteSensitivity;
  public float slideHighSensitivity;
  public float slideNormalSensitivity;
  public float slideLessSensitivity;
  public float slideNoSensitivity;
  public int slideAbsoluteThreshold;
  public int slideHighThreshold;
  public int slideNormalThreshold;
  public int slideLessThreshold;
  public int slideNoThreshold;
  public AccessibilityFullScreenPopupView popupView;
  public SoftKeyboardView softKeyboardView;
  /**
   * Posts and clears the double-tap timeout message and is linked back to this helper in the
   * constructor.
   */
  public final TappingHandler tappingHandler = new TappingHandler();
  /**
   * Shared by every popup controller this helper creates.
   */
  public final PopupAnimationHolder popupSharedState = new PopupAnimationHolder();
  /** Told when the keyboard view changes or is laid out. */
  public SoftKeyboardViewListener softKeyboardViewListener;
  /** Actions waiting for the keyboard view; released unrun when the view changes. */
  public final Queue<QueuedAction> actionQueue = new ArrayDeque<>();
  public boolean scrubMoveEnabled;
  public boolean scrubDeleteEnabled;

  /** Listens to the keyboard view the helper works on. */
  public interface SoftKeyboardViewListener {
    void onSoftKeyboardViewChanged(SoftKeyboardView softKeyboardView);

    void onSoftKeyboardViewLayout();
  }
  public TappingActionHelper(Context context, Delegate delegate,
                             IMotionEventHandlerDelegate handlerDelegate) {
    this.context = context;
    this.delegate = delegate;
    accessibilityStatus = AccessibilityAnnouncer.getInstance(context);
    this.handlerDelegate = handlerDelegate;
    bundleManager = new SoftKeyTouchManager(context, this);

    preferenceHelper = Preferences.getInstance(context);
    popupOnKeyPress = preferenceHelper.getBoolean(R.string.pref_key_enable_popup_on_keypress,
                                             false);
    orientationPreferences = OrientationAwarePreferences.getInstance(context);
    orientationPreferences.listeners.add(this);

    // The same density estimate is made twice, once per axis; a positive width in inches gives one
    // figure for both axes.
    float deviceWidthInInch = Environment.getDeviceWidthInInch(context);
    int diagPx;
    if (deviceWidthInInch > 0.0F) {
      int densityDPI = (int)(Environment.getLongSideLength(context) / deviceWidthInInch);

      diagPx = densityDPI;
    }
    else {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      float hDpi;
      // Measured dpi is read along the physical axis that lies horizontal in the current
      // orientation, so landscape uses ydpi.
      if (Environment.isLandscape(context)) {
        hDpi = metrics.ydpi;
      } else {
        hDpi = metrics.xdpi;
      }
      // A measured dpi that is not a standard density is used as is; otherwise the configured
      // density dpi is used.
      if (Environment.isNonStandardDensity(hDpi)) {
        diagPx = (int)hDpi;
      } else {
        diagPx = Environment.getDensityDpi(context);
      }
    }
    deviceWidthInInch = Environment.getDeviceWidthInInch(context);
    int deviceHeightInInch;
    if (deviceWidthInInch > 0.0F) {
      int densityDPI = (int)(Environment.getLongSideLength(context) / deviceWidthInInch);

      deviceHeightInInch = densityDPI;
    }
    else {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      float vDpi;
      if (Environment.isLandscape(context)) {
        vDpi = metrics.xdpi;
      } else {
        vDpi = metrics.ydpi;
      }
      if (Environment.isNonStandardDensity(vDpi)) {
        deviceHeightInInch = (int)vDpi;
      } else {
        deviceHeightInInch = Environment.getDensityDpi(context);
      }
    }

    // The two per-axis figures are averaged with integer division and scaled by 0.3; for example,
    // 320 and 321 give 641 / 2 = 320, and 320 * 0.3 = 96 px.
    cancelDistanceThreshold = ((int)((diagPx + deviceHeightInInch) / 2 * 0.3F));

    // The handler needs this link before any double-tap message is posted.
    tappingHandler.helper = this;

    Resources resources = this.context.getResources();

    slideAbsoluteSensitivity =
        resources.getDimension(R.dimen.slide_absolute_sensitivity);
    slideHighSensitivity =
        resources.getDimension(R.dimen.slide_high_sensitivity);
    slideNormalSensitivity =
        resources.getDimension(R.dimen.slide_normal_sensitivity);
    slideLessSensitivity =
        resources.getDimension(R.dimen.slide_less_sensitivity);
    slideNoSensitivity =
        resources.getDimension(R.dimen.slide_no_sensitivity);

    // Must run after the sensitivities are loaded, because the thresholds are scaled from them.
    updateSlideThresholds();

    updateLongPressDelays();

    // Only these four keys reach onSharedPreferenceChanged; the orientation listener added above
    // covers the slide ratio when the orientation changes.
    preferenceHelper.registerListener(this, R.string.pref_key_key_long_press_delay, R.string.pref_key_key_long_press_delay_for_a11y, R.string.pref_key_keyboard_slide_sensitivity_ratio, R.string.pref_key_enable_popup_on_keypress);
  }

  /**
   * Reads the slide ratio under its orientation-specific key and scales each sensitivity by it,
   * truncating to int; for example, a ratio of 1.5 and a sensitivity of 20.0 px give a threshold
   * of 30. The no-slide threshold ignores the ratio.
   */
  private void updateSlideThresholds() {
    Resources resources = context.getResources();
    String prefKeySlideSensitivityRatio = orientationPreferences.resolveOrientationKey(
        resources, R.string.pref_key_keyboard_slide_sensitivity_ratio);

    float ratio = preferenceHelper.getFloat(prefKeySlideSensitivityRatio);

    slideAbsoluteThreshold = (int)(ratio * slideAbsoluteSensitivity);
    slideHighThreshold = (int)(ratio * slideHighSensitivity);
    slideNormalThreshold = (int)(ratio * slideNormalSensitivity);
    slideLessThreshold = (int)(ratio * slideLessSensitivity);
    slideNoThreshold = (int)(slideNoSensitivity);
  }

  /**
   * Falls back to 300 ms and 3000 ms when a preference is not set.
   */
  final void updateLongPressDelays() {
    longPressDelay = preferenceHelper.getInt(R.string.pref_key_key_long_press_delay, 300);
    longPressDelayForA11y = preferenceHelper.getInt(R.string.pref_key_key_long_press_delay_for_a11y, 3000);
  }

  @Override
  public final void onOrientationChanged(int orientation) {
    updateSlideThresholds();
  }

  @Override
  public final void onOrientationAwarenessChanged(boolean enabled) {
    updateSlideThresholds();
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    Resources resources = context.getResources();
    if (orientationPreferences.matchesOrientationKey(
            resources, key, R.string.pref_key_keyboard_slide_sensitivity_ratio)) {
      updateSlideThresholds();
    }
    else if (preferenceHelper.keyEquals(key, R.string.pref_key_key_long_press_delay)
        || preferenceHelper.keyEquals(key, R.string.pref_key_key_long_press_delay_for_a11y)) {
      updateLongPressDelays();
    }
    else if (preferenceHelper.keyEquals(key, R.string.pref_key_enable_popup_on_keypress)) {
      popupOnKeyPress = preferenceHelper.getBoolean(key, false);
    }
  }

  /**
   * Starts tracking a new pointer and returns its handler, or null when the keyboard view goes
   * away while other keys are being finished. A first ACTION_DOWN drops every earlier handler; a
   * later pointer first finishes the keys of other pointers that do not allow multi-touch.
   */
  protected final KeyTouchHandler onTouchDown(MotionEvent event, boolean firePressEffect) {
    int index = event.getActionIndex();
    if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
      // Another pointer went down: finish the keys held by the other pointers.
      for (KeyTouchHandler bundle : bundleManager.activeHandlers) {
        SoftKeyDef keyDef = bundle.getCurrentSoftKeyDef();
        if (keyDef != null && !keyDef.multiTouchEnabled) {
          finishBundle(bundle, event, index);
        }
        if (getSoftKeyboardView() == null) {
          return null;
        }
      }
    } else {
      bundleManager.releaseAll();
    }
    // Handlers come from the pool when one is free; otherwise a new one is built with the
    // manager's context and delegate.
    KeyTouchHandler bundle = bundleManager.touchPool.acquire();
    if (bundle == null) {
      bundle = new KeyTouchHandler(bundleManager.context, bundleManager.delegate);
    }
    // The pointer id, not its index, is stored, because the index of a pointer can change between
    // events.
    bundle.activePointerIndex = event.getPointerId(index);
    bundle.downX = event.getX(index);
    bundle.downY = event.getY(index);
    bundle.scrollX = event.getPressure(index);
    bundle.currentX = bundle.downX;
    bundle.currentY = bundle.downY;
    bundle.scrollY = bundle.scrollX;
    bundle.downFlags = event.getFlags();
    bundle.downMetaState = event.getMetaState();
    bundle.useKeyboardTiming = bundle.keyHighlighter.accessibilityEnabled;
    bundle.driftDetector.reset();
    bundleManager.activeHandlers.add(bundle);

    // Current position and pressure are read again after the handler is set up, right before the
    // pointer-down handling uses them.
    bundle.currentX = event.getX(index);
    bundle.currentY = event.getY(index);
    bundle.scrollY = event.getPressure(index);
    bundle.handlePointerDown(event, index);
    Action pressAction = bundle.findActionDef(GestureType.PRESS);
    Action ad;
    // The double-tap action is chosen only when the key has a press action, no action has fired
    // yet on this handler, the double-tap timer is running for this same key view and the press
    // action's first key code, and the key defines a double-tap action; otherwise the press action
    // is used.
    if ((pressAction == null) || (bundle.lastActionType != null) ||
        (!bundle.delegate.isInDoubleTapTimeout(bundle.currentKey, pressAction.keyDatas[0].keyCode)) ||
        ((ad = bundle.findActionDef(GestureType.DOUBLE_TAP)) == null)) {
      ad = pressAction;
    }
    bundle.setCurrentAction(ad, bundle.delegate.shouldShowPopupOnKeyPress(), false, firePressEffect);

    // A press on any other key ends a pending double-tap window.
    bundle.delegate.cancelOtherDoubleTapTimer(bundle.currentKey);

    return bundle;
  }

  /**
   * Updates every active handler whose pointer is in this event. It may move the pointer to
   * another key, pick a slide action and update the drift tracker that can restart long-press and
   * repeat timers.
   */
  protected final void onTouchMove(MotionEvent event) {
    for (KeyTouchHandler bundle : bundleManager.activeHandlers) {
      bundle.updateTouchOffset(event);
      int bundleIndex = event.findPointerIndex(bundle.activePointerIndex);
      if (bundleIndex >= 0) {
        SoftKeyView oldKey = bundle.currentKey;
        boolean needRedispatchMotion = false;

        if (bundle.hasCurrentKey()) {
          boolean shouldAdvanceImmediately = false;

          // A handler can report a current key while its currentKey view is null; that case
          // advances without a popup check.
          if (bundle.currentKey == null) {
            shouldAdvanceImmediately = true;
          } else {
            // Without accessibility timing, a key that traps the pointer keeps it; otherwise the
            // pointer may move on unless a non-cancelable popup is showing.
            if (bundle.useKeyboardTiming ||
                !bundle.currentKey.willTrapMotionPointer()) {
              PopupController popupHandler = bundle.popupController;
              if (popupHandler == null) {
                shouldAdvanceImmediately = true;
              } else {
                popupHandler = bundle.popupController;
                shouldAdvanceImmediately = (!popupHandler.isPopupShowing() || ((PopupShowable)popupHandler.popupView).cancelable());
              }
            } else {
              shouldAdvanceImmediately = false;
            }
          }
          if (shouldAdvanceImmediately) {
            float x = event.getX(bundleIndex);
            float y = event.getY(bundleIndex);

            // Coordinates are rounded to the nearest pixel before the bounds test, so x = 10.6 is
            // tested as 11.
            boolean primaryPressed = (bundle.touchedKey != null) &&
                (bundle.pendingIndex != 0) && (bundle.hostBounds.contains((int)(0.5F + x), (int)(0.5F + y)));
            if (primaryPressed) {
              bundle.onTouchMove(x, y);
            } else {
              bundle.clearTouchedKey();
              SoftKeyDef keyDef = bundle.getCurrentSoftKeyDef();

              // Key size is clamped to at least 1 so that the ratios below never divide by zero.
              int keyWidth = Math.max(1, bundle.keyBounds.width());
              int keyHeight = Math.max(1, bundle.keyBounds.height());

              float dx = Math.abs(x - bundle.downX);
              float dy = Math.abs(y - bundle.downY);

              // The larger ratio of travel to key size picks the axis. For a key spanning x 0 to
              // 100 and y 0 to 50, pressed at (50, 25) and moved to (-20, 30): the horizontal
              // ratio is 70 / 100 = 0.7 and the vertical one is 5 / 50 = 0.1, so horizontal wins,
              // and with the pointer 20 px left of the key, pendingIndex becomes 1.
              float horizontal_ratio = dx / keyWidth;
              float vertical_ratio = dy / keyHeight;

              float toLeftBy = bundle.keyBounds.left - x;

              // Sliding off a key only counts when the key has no slide action of its own
              // for that direction.
              if (((bundle.useKeyboardTiming) || (keyDef.getAction(GestureType.SLIDE_LEFT) == null)) &&
                  (horizontal_ratio > vertical_ratio) && (toLeftBy > 0.0F)) {
                bundle.checkDrift(toLeftBy);
                bundle.pendingIndex = 1;
              }
              else
              {
                float toRightBy = x - bundle.keyBounds.right;

                if (((bundle.useKeyboardTiming) || (keyDef.getAction(GestureType.SLIDE_RIGHT) == null)) &&
                    (horizontal_ratio > vertical_ratio) && (toRightBy > 0.0F)) {
                  bundle.checkDrift(toRightBy);
                  bundle.pendingIndex = 3;
                }
                else
                {
                  float toUpBy = bundle.keyBounds.top - y;

                  if (((bundle.useKeyboardTiming) || (keyDef.getAction(GestureType.SLIDE_UP) == null)) &&
                      (horizontal_ratio < vertical_ratio) && (toUpBy > 0.0F)) {
                    bundle.checkDrift(toUpBy);
                    bundle.pendingIndex = 2;
                  }
                  else
                  {
                    float toDownBy = y - bundle.keyBounds.bottom;

                    if (((bundle.useKeyboardTiming) || (keyDef.getAction(GestureType.SLIDE_DOWN) == null)) &&
                        (horizontal_ratio < vertical_ratio) && (toDownBy > 0.0F)) {
                      bundle.checkDrift(toDownBy);
                      bundle.pendingIndex = 4;
                    }
                  }
                }
              }
              // A non-zero pendingIndex makes the pointer-down handling run again at the new
              // position; pendingIndex is not cleared in this method.
              needRedispatchMotion = bundle.pendingIndex != 0;
            }
          }
        } else {
          // A handler with no current key always re-runs pointer-down handling, so it can pick up
          // a key it has moved onto.
          needRedispatchMotion = true;
        }
        if (needRedispatchMotion) {
          bundle.handlePointerDown(event, bundleIndex);
        }
        if (bundle.hasCurrentKey()) {
          bundle.currentX = event.getX(bundleIndex);
          bundle.currentY = event.getY(bundleIndex);
          bundle.scrollY = event.getPressure(bundleIndex);
          // When the key is unchanged and a popup takes the move, the action is left alone;
          // otherwise the slide action for the new position replaces the current one.
          if ((oldKey != bundle.currentKey) || (bundle.popupController == null) ||
              (!bundle.popupController.handleTouch(event.getX(bundleIndex), event.getY(bundleIndex), false))) {
            Action actionDef = bundle.getSuitableActionDef(bundle.resolveSlideAction(event.getX(bundleIndex), event.getY(bundleIndex), bundle.getCurrentActionType()));

            bundle.setCurrentAction(actionDef, bundle.delegate.shouldShowPopupOnKeyPress(), true, false);
            TouchTrackingState driftDetector = bundle.driftDetector;
            // The drift tracker anchors at the first move's x and time. Past its timeout it stops
            // tracking. Within the timeout, a move beyond maxSlop on one side marks a drift and
            // fixes a direction (tapCount 1 for left, 2 for right); more drift that way marks it
            // again, while a move back beyond maxSlop stops tracking.
            if (driftDetector.pressed) {
              if (!driftDetector.longPressed) {
                driftDetector.pressure = event.getX(bundleIndex);

                driftDetector.timestamp = event.getEventTime();

                driftDetector.longPressed = true;
              } else if (event.getEventTime() - driftDetector.timestamp > driftDetector.timeout) {
                driftDetector.pressed = false;
              } else {
                float dx = event.getX(bundleIndex) - driftDetector.pressure;
                if (driftDetector.tapCount == 0) {
                  if (dx < -driftDetector.maxSlop) {
                    driftDetector.cancelled = true;
                    driftDetector.tapCount = 1;
                  } else if (dx > driftDetector.maxSlop) {
                    driftDetector.cancelled = true;
                    driftDetector.tapCount = 2;
                  }
                } else if (driftDetector.tapCount == 1) {
                  if (dx < -driftDetector.maxSlop) {
                    driftDetector.cancelled = true;
                  } else if (dx > driftDetector.maxSlop) {
                    driftDetector.pressed = false;
                  }
                } else if (dx > driftDetector.maxSlop) {
                  driftDetector.cancelled = true;
                } else if (dx < -driftDetector.maxSlop) {
                  driftDetector.pressed = false;
                }
              }
            }
            driftDetector = bundle.driftDetector;
            // With maxSlop at 10 and the anchor at x = 100, a move to 85 gives dx = -15: a drift
            // to the left. The code below restarts the eligible timers and re-anchors at 85, so a
            // later move to 97 (dx = 12) stops tracking.
            if (!(driftDetector.pressed && driftDetector.cancelled)) continue;
            // The delegate allows a restart only for the keys it names, space for long press and
            // delete for repeat, and only while the timer is pending.
            if ((bundle.delegate.getShouldResetLongPressOnDrift(bundle.getPressedKeyCode())) && (bundle.longPressActionPending)) {
              bundle.cancelLongPressCallback();
              bundle.scheduleLongPressAction();
            }
            if ((bundle.delegate.getShouldResetRepeatOnDrift(bundle.getPressedKeyCode())) && (bundle.longPressPending)) {
              bundle.cancelRepeatCallback();
              bundle.scheduleRepeat();
            }

            driftDetector = bundle.driftDetector;
            if (!driftDetector.pressed) continue;
            driftDetector.pressure = event.getX(bundleIndex);
            driftDetector.timestamp = event.getEventTime();
            driftDetector.cancelled = false;
          }
        }
      }
    }
  }

  /**
   * Finishes the handler of the pointer that went up when it is still on a key; otherwise it is
   * only released. After the last pointer's ACTION_UP, every remaining handler is released as
   * well.
   */
  protected final void onTouchUp(MotionEvent event) {
    int index = event.getActionIndex();
    int action = event.getActionMasked();

    int pointerId = event.getPointerId(index);
    KeyTouchHandler bundle = null;
    for (KeyTouchHandler candidate : bundleManager.activeHandlers) {
      if (candidate.activePointerIndex == pointerId) {
        bundle = candidate;
        break;
      }
    }
    if (bundle != null) {
      bundle.updateTouchOffset(event);
      int bundleIndex = event.findPointerIndex(bundle.activePointerIndex);
      boolean isValid;
      // Another pointer's handler is never finished here; it is released without firing.
      if (bundleIndex != index) {
        isValid = false;
      } else {
        bundle.onTouchMove(event.getX(bundleIndex), event.getY(bundleIndex));
        isValid = bundle.hasCurrentKey();
      }
      if (isValid) {
        finishBundle(bundle, event, index);
      } else {
        bundle.release();
      }
    }
    if (action == MotionEvent.ACTION_UP) {
      bundleManager.releaseAll();
    }
  }

  /**
   * Fires the final action of a handler and always releases it, even when its pointer is missing
   * from the event. Through a popup that accepts motion, it fires the popup's key data. Otherwise
   * it resolves a slide at the lift position, fires the suitable action and updates the double-tap
   * timer.
   */
  private static void finishBundle(KeyTouchHandler bundle, MotionEvent event, int index) {
    bundle.updateTouchOffset(event);
    int bundleIndex = event.findPointerIndex(bundle.activePointerIndex);
    if (bundleIndex >= 0) {
      bundle.currentX = event.getX(bundleIndex);
      bundle.currentY = event.getY(bundleIndex);
      bundle.scrollY = event.getPressure(bundleIndex);

      SoftKeyDef currentKey = bundle.getCurrentSoftKeyDef();
      if (currentKey != null) {
        if ((bundle.popupController != null) && (bundle.popupController.canAcceptMotion())) {
          // The position is applied only when this handler's pointer is the one going up; for
          // other pointers the popup or gesture state is kept as it was.
          if (bundleIndex == index) {
            bundle.popupController.handleTouch(bundle.currentX, bundle.currentY, true);
          }
          KeyData keyData = bundle.popupController.popupState;
          if (keyData != null) {
            bundle.lastActionType = bundle.getCurrentActionType();
            bundle.lastKeyCode = keyData.keyCode;
            bundle.delegate.fireKeyData(bundle, bundle.lastActionType, keyData, bundle.getCurrentSoftKeyDef(), false, false, 0, true);
            bundle.performActionFeedback(currentKey, bundle.lastActionType);
          }
        } else {
          Action actionDef;
          GestureType gestureType = bundle.getCurrentActionType();
          if (bundleIndex == index) {
            gestureType = bundle.resolveSlideAction(bundle.currentX, bundle.currentY, gestureType);
          }
          actionDef = bundle.getSuitableActionDef(gestureType);
          // The popup flag passed on is false only for a plain press whose long press has not
          // scaled.
          boolean suppressPopup = (actionDef != null) && (actionDef.actionType == GestureType.PRESS) && (!bundle.longPressScaled);

          bundle.maybeFireKeyData(actionDef, bundle.getCurrentSoftKeyDef(), false, !suppressPopup);

          // A press starts the double-tap window for its key and key code; a completed double tap
          // closes it, so a third tap counts as a fresh press.
          if (bundle.lastActionType == GestureType.PRESS) {
            bundle.delegate.startDoubleTapTimer(bundle.currentKey, bundle.lastKeyCode);
          } else if (bundle.lastActionType == GestureType.DOUBLE_TAP) {
            bundle.delegate.cancelCurrentDoubleTapTimer(bundle.currentKey);
          }
          // A delayed press effect still waiting is run now in place of the usual action feedback,
          // so it still plays.
          if (bundle.pressEffectPending) {
            bundle.handler.removeCallbacks(bundle.pressEffectRunnable);
            bundle.pressEffectRunnable.run();
          } else {
            bundle.performActionFeedback(currentKey, gestureType);
          }
          // Clearing the action keeps a later release from firing it again.
          bundle.currentActionDef = Action.EMPTY;
        }
      }
    }
    bundle.release();
  }

  /**
   * Runs each active handler through the two-step release, sending its up event and closing its
   * popup along the way, then clears the double-tap timer.
   */
  public final void cancelAllBundles() {
    for (Iterator iterator = bundleManager.activeHandlers.iterator(); iterator.hasNext(); ) { KeyTouchHandler bundle = (KeyTouchHandler)iterator.next();
      bundle.delegate.willRelease(bundle);
      bundle.sendUpEvent();
      bundle.dismiss();
      bundle.delegate.hasReleased(bundle);
    }
    cancelDoubleTapTimer();
  }

  @Override
  public final SoftKeyboardView getSoftKeyboardView() {
    return softKeyboardView;
  }

  @Override
  public final View findTargetView(MotionEvent event, int index) {
    return delegate.findTargetView(getSoftKeyboardView(), event, index);
  }

  @Override
  public final int getLongPressDelayMsec() {
    // Accessibility uses its own longer default so that touch exploration is not read as a long
    // press.
    return accessibilityStatus.accessibilityEnabled ?
        longPressDelayForA11y : longPressDelay;
  }

  @Override
  public final boolean getShouldResetLongPressOnDrift(int keyCode) {
    return (shouldResetLongPressOnDrift) && (keyCode == KeyEvent.KEYCODE_SPACE);
  }

  @Override
  public final boolean getShouldResetRepeatOnDrift(int keyCode) {
    return (shouldResetRepeatOnDrift) && (keyCode == KeyEvent.KEYCODE_DEL);
  }

  @Override
  public final int getSlideSensitivity(SoftKeyView keyView) {
    // Maps the key's slide sensitivity by enum ordinal: 0 to absolute, 1 to high, 3 to less, 4 to
    // none, and any other ordinal to normal.
    switch (keyView.getSoftKeyDef().slideSensitivity.ordinal()) {
      case 1:
        return slideHighThreshold;
      case 3:
        return slideLessThreshold;
      case 4:
        return slideNoThreshold;
      case 0:
        return slideAbsoluteThreshold;
    }
    return slideNormalThreshold;
  }

  @Override
  public final int getDistanceThresholdForCancelingActionOnKey() {
    return cancelDistanceThreshold;
  }

  @Override
  public final boolean shouldShowPopupOnKeyPress() {
    // Popups on key press are always off while accessibility is enabled, whatever the preference
    // says.
    return (popupOnKeyPress) && (!accessibilityStatus.accessibilityEnabled);
  }

  @Override
  public final void playMediaEffect(KeyData keyData) {
    PressEffectPlayer.getInstance(context).playKeyEffect(softKeyboardView, keyData);
  }

  @Override
  public final void performHapticFeedback(View view, int feedbackConstant) {
    // A null view falls back to the keyboard view.
    if (view == null) {
      view = softKeyboardView;
    }
    PressEffectPlayer.getInstance(context).performHaptic(view, feedbackConstant);
  }

  @Override
  public final void fireKeyData(KeyTouchHandler touchHandler, GestureType gestureType, KeyData keyDef, SoftKeyDef keyDefInfo, boolean shouldFire, boolean shouldPerformHapticFeedback, int multiTouchCaseNumber, boolean showPopup) {
    delegate.fireKeyData(touchHandler, gestureType, keyDef, keyDefInfo, shouldFire, shouldPerformHapticFeedback, multiTouchCaseNumber, showPopup);
  }

  @Override
  public final void startDoubleTapTimer(SoftKeyView keyView, int keyIndex) {
    cancelDoubleTapTimer();
    if (keyView != null) {
      tappingHandler.sendMessageDelayed(tappingHandler.obtainMessage(1), ViewConfiguration.getDoubleTapTimeout());
      doubleTapKeyView = keyView;
      doubleTapKeyIndex = keyIndex;
    }
  }

  @Override
  public final boolean isInDoubleTapTimeout(SoftKeyView keyView, int keyIndex) {
    // Matches only the same view instance and the same key code; a null view never matches.
    return (keyView != null) && (doubleTapKeyView == keyView) && (doubleTapKeyIndex == keyIndex);
  }

  @Override
  public final void cancelOtherDoubleTapTimer(SoftKeyView exceptedKeyView) {
    // Keeps the timer when the new press is on the timed key, so that a second tap there can still
    // be a double tap.
    if ((doubleTapKeyView != null) && (exceptedKeyView != doubleTapKeyView)) {
      cancelDoubleTapTimer();
    }
  }

  @Override
  public final void cancelCurrentDoubleTapTimer(SoftKeyView exceptedKeyView) {
    if ((doubleTapKeyView != null) && (exceptedKeyView == doubleTapKeyView)) {
      cancelDoubleTapTimer();
    }
  }

  /**
   * Also serves as the reset after the timeout message, as far as this class goes, by clearing the
   * stored key and index.
   */
  private final void cancelDoubleTapTimer() {
    tappingHandler.removeMessages(1);
    doubleTapKeyView = null;
    doubleTapKeyIndex = 0;
  }

  @Override
  public final void startLongPressAction() {
    handlerDelegate.declareTargetHandler();
  }

  @Override
  public final void showAccessibilityFullScreenPopupView() {
    // Does nothing unless accessibility is enabled. The view is inflated on first use and bound to
    // the keyboard view current at that moment, then reused.
    if (accessibilityStatus.accessibilityEnabled) {
      if (popupView == null) {
        popupView = ((AccessibilityFullScreenPopupView)
            View.inflate(context, R.layout.accessibility_fullscreen_view, null));
        popupView.setSoftKeyboardView(softKeyboardView);
      }
      getPopupViewManager().showPopupView(popupView, softKeyboardView, 0, 0, 0, null);
      popupView.onPopupShown();
      delegate.setHoverEventFromPopup(true);
    }
  }

  @Override
  public final void hideAccessibilityFullScreenPopupView() {
    if (accessibilityStatus.accessibilityEnabled) {
      if (popupView != null) {
        getPopupViewManager().dismissPopupView(popupView, null, false);
      }
      delegate.setHoverEventFromPopup(false);
    }
  }

  @Override
  public final PopupController obtainPopupHandler() {
    // A new controller is built only when the pool is empty; it takes the popup layout of the
    // current keyboard definition.
    PopupController popupHandler = popupHandlerPool.acquire();
    if (popupHandler == null) {
      popupHandler = new PopupController(context, handlerDelegate.getKeyboardDef().popupLayout, getPopupViewManager(), popupSharedState, getSoftKeyboardView());
    }
    return popupHandler;
  }

  private final IPopupViewManager getPopupViewManager() {
    return handlerDelegate.getPopupViewManager();
  }

  @Override
  public final void recyclePopupHandler(PopupController popupHandler) {
    // A controller that does not fit into the full pool has its popup cleared before it is
    // dropped.
    if ((popupHandler != null) && (!popupHandlerPool.release(popupHandler))) {
      popupHandler.clearPopup();
    }
  }

  @Override
  public final boolean isOccupied(SoftKeyView keyView) {
    // Counts a key as occupied while any active handler holds it as its current key or its touched
    // key.
    for (Iterator iterator = bundleManager.activeHandlers.iterator(); iterator.hasNext(); ) { KeyTouchHandler bundle = (KeyTouchHandler)iterator.next();
      if ((bundle.currentKey == keyView) || (bundle.touchedKey == keyView)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void willRelease(KeyTouchHandler bundle) {
    // Only a handler still in the active set moves to the pending set; a second call does nothing.
    if (bundleManager.activeHandlers.remove(bundle)) {
      bundleManager.pendingHandlers.add(bundle);
    }
  }

  @Override
  public final void hasReleased(KeyTouchHandler bundle) {
    // Runs only for a handler that willRelease moved to the pending set. It closes the handler's
    // popup, returns the popup controller to its pool and puts the handler back into the touch
    // pool.
    if (bundleManager.pendingHandlers.remove(bundle)) {
      bundle.dismiss();
      if (bundle.popupController != null) {
        bundle.delegate.recyclePopupHandler(bundle.popupController);
        bundle.popupController = null;
      }
      bundleManager.touchPool.release(bundle);
    }
  }

  @Override
  public final void releaseAllActiveBundles() {
    bundleManager.releaseAll();
  }

  @Override
  public final boolean isChordStarted() {
    return delegate.isChordStarted();
  }

  /**
   * Receives the key data fired by touches and answers where a pointer lands on the keyboard view.
   */
  public static abstract interface Delegate {
    public abstract View findTargetView(SoftKeyboardView keyboardView, MotionEvent event,
                                        int pointerIndex);

    public abstract void fireKeyData(
        KeyTouchHandler bundle, GestureType gestureType,
        KeyData keyDef, SoftKeyDef keyDefInfo, boolean releaseRepeat, boolean resetRepeat,
        int currentPointerId, boolean checkKeyCode);

    public abstract void setHoverEventFromPopup(boolean fromPopup);

    public abstract boolean isChordStarted();
  }
}
