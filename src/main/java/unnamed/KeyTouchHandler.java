/*
 * Follows one pointer across soft keys and turns it into key-data events through the delegate.
 * handlePointerDown finds the key and its padded bounds, and startTouch makes it current and fires
 * its DOWN data. setCurrentAction installs a gesture's action, fires it, and posts repeat, long
 * press, press effect and pressed-look runnables on one Handler. Those runnable classes read and
 * write these public fields directly. release fires UP, resets state, and reports the release at
 * once or, while a popup shows, 100 ms later.
 */
package unnamed;

import static unnamed.GestureType.DOUBLE_TAP;
import static unnamed.GestureType.LONG_PRESS;
import static unnamed.GestureType.PRESS;
import static unnamed.GestureType.SLIDE_DOWN;
import static unnamed.GestureType.SLIDE_LEFT;
import static unnamed.GestureType.SLIDE_RIGHT;
import static unnamed.GestureType.SLIDE_UP;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.TouchActionBundleDelegate;
import com.google.android.apps.inputmethod.wear.R;

import java.lang.ref.WeakReference;

public final class KeyTouchHandler implements SoftKeyView.Listener {
	/**
	 * Built from the drift_min_distance and drift_min_timeout resources; pressed is set whenever a
	 * repeat or long press is scheduled, and reset runs in resetState.
	 */
	public final TouchTrackingState driftDetector;
	public final Runnable releaseRunnable;
	public final Runnable repeatRunnable;
	public final Runnable longPressRunnable;
	public final Runnable pressEffectRunnable;
	public final Runnable delayedPressRunnable;
	public final Rect keyBounds = new Rect();
	public final Rect hostBounds = new Rect();
	public final Handler handler;
	public final TouchActionBundleDelegate delegate;
	/**
	 * NEGATIVE_INFINITY marks an unset coordinate; resolveSlideAction measures slides only when
	 * downX and downY are both set.
	 */
	public int activePointerIndex = -1;
	public float downX = Float.NEGATIVE_INFINITY;
	public float downY = Float.NEGATIVE_INFINITY;
	public float scrollX = Float.NEGATIVE_INFINITY;
	public float currentX = Float.NEGATIVE_INFINITY;
	public float currentY = Float.NEGATIVE_INFINITY;
	public float scrollY = Float.NEGATIVE_INFINITY;
	/**
	 * Each pending flag means its runnable was posted and not yet run or removed. Cancel methods
	 * call removeCallbacks only when the flag is set, and schedule methods never post twice.
	 * longPressPending belongs to repeatRunnable and longPressActionPending to longPressRunnable.
	 */
	public boolean releaseScheduled;
	public boolean longPressPending;
	/**
	 * Reset to 0 whenever the action changes and post-incremented by fireKeyData, so an action's
	 * first firing sends 0 and each repeat sends 1, 2 and so on.
	 */
	public int pressSequence;
	public boolean longPressActionPending;
	public boolean pressEffectPending;
	public boolean delayedPressPending;
	public boolean fullScreenPopupShown;
	public float rawOffsetX;
	public float rawOffsetY;
	public GestureType lastActionType;
	public int lastKeyCode;
	/**
	 * Set when a touch starts on a different key than the previous one, which stretches the long
	 * press delay by 1.6.
	 */
	public boolean longPressScaled;
	public boolean releasePending;
	/**
	 * currentKey is the key whose actions are tracked and whose listener is this handler.
	 * touchedKey is the key found under the pointer on down, and its padded bounds sit in
	 * hostBounds.
	 */
	public SoftKeyView currentKey;
	public SoftKeyView touchedKey;
	public int pendingIndex;
	public PopupController popupController;
	/**
	 * When true, repeats start after the delegate's long press delay, slides are never detected,
	 * and only LONG_PRESS actions can fire on down.
	 */
	public boolean useKeyboardTiming;
	/** The flags and meta state of the event that put the pointer down. */
	public int downFlags;
	public int downMetaState;
	/**
	 * Action.EMPTY means no action; setCurrentAction and onSoftKeyDefChanged may also store null,
	 * which hasCurrentAction treats the same way.
	 */
	public Action currentActionDef = Action.EMPTY;
	public AccessibilityAnnouncer keyHighlighter;
	public KeyTouchHandler(Context context, TouchActionBundleDelegate delegate) {
		releaseRunnable = new ReleaseRunnable(this);
		repeatRunnable = new RepeatRunnable(this);
		longPressRunnable = new LongPressRunnable(this);
		pressEffectRunnable = new PressEffectRunnable(this);
		delayedPressRunnable = new DelayedPressRunnable(this);
		// Handler() binds to the constructing thread's Looper, so every runnable posted through it
		// runs on that thread.
		handler = new Handler();
		this.delegate = delegate;
		keyHighlighter = AccessibilityAnnouncer.getInstance(context);
		Resources resources = context.getResources();
		driftDetector = new TouchTrackingState(resources.getDimension(R.dimen.drift_min_distance), resources.getInteger(R.integer.drift_min_timeout));
	}
	/**
	 * Null for a missing or disabled key, so the queries built on it treat a disabled key as no
	 * key.
	 */
	public SoftKeyDef getCurrentSoftKeyDef() {
		if (currentKey != null && currentKey.isEnabled()) {
			return currentKey.getSoftKeyDef();
		}
		return null;
	}
	public GestureType getCurrentActionType() {
		if (hasCurrentAction()) {
			return currentActionDef.actionType;
		}
		return null;
	}
	public boolean hasCurrentKey() {
		return getCurrentSoftKeyDef() != null;
	}
	private boolean isPopupVisible() {
		return popupController != null && popupController.isPopupShowing();
	}
	public Action findActionDef(GestureType gestureType) {
		SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
		if (softKeyDef != null) {
			return softKeyDef.getAction(gestureType);
		}
		return null;
	}
	public void dismiss() {
		hidePopup();
		resetState();
	}
	public void hidePopup() {
		if (popupController != null) {
			popupController.dismissPopup();
		}
		delegate.hideAccessibilityFullScreenPopupView();
		fullScreenPopupShown = false;
	}
	/**
	 * The delayed-press flag and key must be captured before cancelAllCallbacks clears them.
	 * Cancelling first also keeps a posted runnable from touching the key after it is dropped.
	 */
	private void resetState() {
		boolean delayedPressWasPending = delayedPressPending;
		View previousKey = currentKey;
		cancelAllCallbacks();
		if (currentKey != null) {
			currentKey.setListener(null);
			if (currentKey.isPressed()) {
				currentKey.setPressed(false);
			}
			setIconBackgroundLevel(0);
			keyHighlighter.announceRelease(currentKey);
			currentKey = null;
		}
		// A pressed look that was still pending is shown briefly before being cleared.
		if (previousKey != null && delayedPressWasPending) {
			previousKey.setPressed(true);
			// A weak reference lets the view be collected if it goes away within the 100 ms.
			WeakReference<View> weakReferenceToView = new WeakReference<View>(previousKey);
			new Handler(Looper.getMainLooper()).postDelayed(new PressResetRunnable(weakReferenceToView), 100);
		}
		clearTouchedKey();
		activePointerIndex = -1;
		currentActionDef = Action.EMPTY;
		currentKey = null;
		touchedKey = null;
		downX = Float.NEGATIVE_INFINITY;
		downY = Float.NEGATIVE_INFINITY;
		scrollX = Float.NEGATIVE_INFINITY;
		currentX = Float.NEGATIVE_INFINITY;
		currentY = Float.NEGATIVE_INFINITY;
		scrollY = Float.NEGATIVE_INFINITY;
		lastActionType = null;
		lastKeyCode = 0;
		longPressScaled = false;
		releasePending = false;
		pendingIndex = 0;
		driftDetector.reset();
	}

	private void cancelAllCallbacks() {
		cancelReleaseCallback();
		cancelRepeatCallback();
		cancelLongPressCallback();
		if (pressEffectPending) {
			handler.removeCallbacks(pressEffectRunnable);
			pressEffectPending = false;
		}
		cancelDelayedPressCallback();
	}
	private void cancelReleaseCallback() {
		if (releaseScheduled) {
			handler.removeCallbacks(releaseRunnable);
			releaseScheduled = false;
		}
	}
	public void cancelRepeatCallback() {
		if (longPressPending) {
			handler.removeCallbacks(repeatRunnable);
			longPressPending = false;
		}
	}
	public void cancelLongPressCallback() {
		if (longPressActionPending) {
			handler.removeCallbacks(longPressRunnable);
			longPressActionPending = false;
		}
	}
	private void cancelDelayedPressCallback() {
		if (delayedPressPending) {
			handler.removeCallbacks(delayedPressRunnable);
			delayedPressPending = false;
		}
	}
	public void clearTouchedKey() {
		touchedKey = null;
		pendingIndex = 0;
	}
	/**
	 * UP data must be sent before resetState, because sendUpEvent looks the action up on
	 * currentKey. While a popup is still visible, the hasReleased report waits for
	 * ReleaseRunnable, which hides the popup first.
	 */
	public void release() {
		delegate.willRelease(this);
		sendUpEvent();
		resetState();
		if (isPopupVisible()) {
			releasePending = true;
			scheduleRelease();
		}
		else {
			delegate.hasReleased(this);
		}
	}
	/**
	 * Posts only once; calling again while posted neither reposts nor extends the 100 ms delay.
	 */
	private void scheduleRelease() {
		if (!releaseScheduled) {
			handler.postDelayed(releaseRunnable, 100);
			releaseScheduled = true;
		}
	}
	public Action getSuitableActionDef(GestureType gestureType) {
		if (currentKey != null) {
			return currentKey.getSuitableActionDef(gestureType);
		}
		return null;
	}
	/**
	 * Does nothing when the same action object is set again. Otherwise it cancels every pending
	 * runnable and restarts pressSequence. Then, in order, it plays or schedules the press effect,
	 * shows a popup, fires on-down key data, sets the icon level, starts the repeat and long press
	 * timers, and applies the pressed look.
	 */
	public void setCurrentAction(Action action, boolean forceShowPopup, boolean chordFlag, boolean playPressEffect) {
		if (currentActionDef != action) {
			cancelAllCallbacks();
			pressSequence = 0;
			currentActionDef = action;
			if (action != null) {
				if (playPressEffect && isPressAction(action) && currentKey != null) {
					if (currentKey.isDelayPressEffect()) {
						if (!pressEffectPending) {
							SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
							if (softKeyDef != null) {
								long repeatIntervalMs = getRepeatIntervalMs(softKeyDef);
								// Delay from getRepeatIntervalMs: a 300 ms long press delay gives
								// min(250, 200)=200 ms, 500 gives 250, and 80 gives max(-20, 0)=0.
								handler.postDelayed(pressEffectRunnable, repeatIntervalMs);
								pressEffectPending = true;
							}
						}
					} else {
						pressEffectRunnable.run();
					}
				}
				// A LONG_PRESS action skips the popup here; LongPressRunnable shows it afterwards
				// when the long press did not fire.
				if ((forceShowPopup || action.alwaysShowPopup || action.keyDatas.length > 1) && action.actionType != LONG_PRESS) {
					showPopupIfNeeded();
				}
				maybeFireKeyData(action, getCurrentSoftKeyDef(), true, chordFlag);
				setIconBackgroundLevel(action.iconBackgroundLevel);
				GestureType gestureType = action != null ? action.actionType : null;
				boolean isShortPress = action != null && action.repeatable && gestureType != DOUBLE_TAP && gestureType != LONG_PRESS;
				if (isShortPress) {
					scheduleRepeat();
					driftDetector.pressed = true;
				}
			}
			// Runs even when action is null, so clearing the action can still arm a long press on
			// the current key.
			if (isLongPressAvailable(action)) {
				scheduleLongPressAction();
				driftDetector.pressed = true;
			}
			// The pressed look is applied only when no popup covers the key. It is delayed by the
			// same interval when the key asks for a delayed press effect.
			if (currentKey != null && canShowPopup()) {
				if (currentKey.isDelayPressEffect()) {
					if (!delayedPressPending) {
						SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
						if (softKeyDef != null) {
							long repeatIntervalMs = getRepeatIntervalMs(softKeyDef);
							handler.postDelayed(delayedPressRunnable, repeatIntervalMs);
							delayedPressPending = true;
						}
					}
				} else {
					setKeyPressed();
					keyHighlighter.announcePress(currentKey);
				}
			}
		}
	}

	void setKeyPressed() {
		if (currentKey != null && currentKey.hasAction()) {
			currentKey.setPressed(true);
		}
	}
	/**
	 * False only when a popup view exists and reports that it covers the soft key; popupView must
	 * be a PopupShowable.
	 */
	private boolean canShowPopup() {
		if (popupController == null || popupController.popupView == null || !((PopupShowable) popupController.popupView).coversSoftKey()) {
			return true;
		}
		return false;
	}
	private static boolean isPressAction(Action action) {
		boolean isPress = action.playMediaEffect && (
						action.actionType == PRESS ||
						action.actionType == DOUBLE_TAP ||
						(action.actionType == LONG_PRESS && action.actionOnDown));
		return isPress;
	}
	/**
	 * Long press is offered only from no action, PRESS or DOUBLE_TAP, and only when the key
	 * defines LONG_PRESS. An on-down long press also requires that no chord has started.
	 */
	private boolean isLongPressAvailable(Action action) {
		GestureType actionType = (action != null) ? action.actionType : null;
		return (actionType == null || actionType == PRESS || actionType == DOUBLE_TAP) &&
						findActionDef(LONG_PRESS) != null &&
						(!(findActionDef(LONG_PRESS)).actionOnDown || !delegate.isChordStarted());
	}
	/**
	 * isArmed holds when the action fires on down and either keyboard timing is off or the type is
	 * LONG_PRESS. A LONG_PRESS fires only when armed and forced. Other types fire when isArmed
	 * equals forceFire and their normalized type differs from the last fired one. Example: after
	 * PRESS fired, DOUBLE_TAP normalizes to PRESS and is skipped.
	 */
	public void maybeFireKeyData(Action action, SoftKeyDef softKeyDef, boolean forceFire, boolean directAction) {
		GestureType gestureType;
		if (action != null) {
			gestureType = action.actionType;
			boolean isArmed = !(useKeyboardTiming && gestureType != LONG_PRESS || !action.actionOnDown);
			boolean isLongPress = gestureType == LONG_PRESS;
			boolean shouldFire;
			if (isLongPress) {
				shouldFire = isArmed && forceFire;
			} else {
				if (gestureType != null && isArmed == forceFire && (normalizeActionType(gestureType) != normalizeActionType(lastActionType))) {
					shouldFire = true;
				} else {
					shouldFire = false;
				}
			}
			if (shouldFire) {
				fireKeyData(action, softKeyDef, directAction);
			}
		}
	}
	/**
	 * Sends only the first key data, recording its type and code before the delegate call.
	 */
	void fireKeyData(Action action, SoftKeyDef softKeyDef, boolean chordFlag) {
		KeyData keyData = action.keyDatas[0];
		lastActionType = action.actionType;
		lastKeyCode = keyData.keyCode;
		delegate.fireKeyData(this, action.actionType, keyData, softKeyDef, action.actionOnDown, action.repeatable, pressSequence++, chordFlag);
	}
	private static GestureType normalizeActionType(GestureType gestureType) {
		if (gestureType == PRESS || gestureType == DOUBLE_TAP) {
			return PRESS;
		} else {
			return gestureType;
		}
	}
	private void setIconBackgroundLevel(int level) {
		if (currentKey != null) {
			currentKey.updateIconBackgroundDrawableLevel(level);
		}
	}
	/**
	 * Ignores targets that are not SoftKeyViews or that the delegate reports occupied. hostBounds
	 * becomes the host view's bounds relative to the keyboard view, shrunk by its padding. The
	 * down point then starts the touch through onTouchMove.
	 */
	public void handlePointerDown(MotionEvent event, int pointerIndex) {
		View targetView = delegate.findTargetView(event, pointerIndex);
		boolean viewFound = false;
		if (targetView instanceof SoftKeyView && !delegate.isOccupied((SoftKeyView) targetView)) {
			touchedKey = (SoftKeyView) targetView;
			View hostView = touchedKey.getHostView();
			computeKeyBounds(hostView, hostBounds);
			hostBounds.set(hostBounds.left + hostView.getPaddingLeft(),
							hostBounds.top + hostView.getPaddingTop(),
							hostBounds.right - hostView.getPaddingRight(),
							hostBounds.bottom - hostView.getPaddingBottom());
			viewFound = true;
		}
		if (viewFound) {
			float touchX = event.getX(pointerIndex);
			float touchY = event.getY(pointerIndex);
			onTouchMove(touchX, touchY);
		}
	}
	/**
	 * The delay comes from the delegate under keyboard timing and otherwise from the key's
	 * touchActionRepeatStartDelay. With no valid key it is -1 and nothing is posted.
	 */
	public void scheduleRepeat() {
		if (!longPressPending) {
			int repeatDelay;
			if (useKeyboardTiming) {
				repeatDelay = delegate.getLongPressDelayMsec();
			} else {
				SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
				if (softKeyDef != null) {
					repeatDelay = softKeyDef.touchActionRepeatStartDelay;
				} else {
					repeatDelay = -1;
				}
			}
			if (repeatDelay >= 0) {
				handler.postDelayed(repeatRunnable, repeatDelay);
				longPressPending = true;
			}
		}
	}
	private long getRepeatIntervalMs(SoftKeyDef softKeyDef) {
		long longPressDelayMs = getLongPressDelayMs(softKeyDef);
		return Math.max(Math.min(250, longPressDelayMs - 100), 0);
	}
	public int getPressedKeyCode() {
		Action pressAction = findActionDef(PRESS);
		if (pressAction != null) {
			return pressAction.keyDatas[0].keyCode;
		} else {
			return 0;
		}
	}
	public void scheduleLongPressAction() {
		if (!longPressActionPending) {
			SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
			if (softKeyDef != null && softKeyDef.hasAction(LONG_PRESS)) {
				long longPressDelayMs = getLongPressDelayMs(softKeyDef);
				handler.postDelayed(longPressRunnable, longPressDelayMs);
				longPressActionPending = true;
			}
		}
	}
	/**
	 * Uses the larger of the key's and the delegate's delays: key 300 ms and delegate 400 ms give
	 * 400, or 640 after a key change.
	 */
	private long getLongPressDelayMs(SoftKeyDef softKeyDef) {
		float scaledFactor = longPressScaled ? 1.6F : 1;
		long baseDelay = Math.max(softKeyDef.longPressDelay, delegate.getLongPressDelayMsec());
		return (long) (baseDelay * scaledFactor);
	}
	/**
	 * Haptic feedback is given only for press-type actions; softKeyDef must be non-null whenever
	 * gestureType is.
	 */
	public void performActionFeedback(SoftKeyDef softKeyDef, GestureType gestureType) {
		Action action = gestureType != null ? softKeyDef.getAction(gestureType) : null;
		if (action != null && isPressAction(action)) {
			delegate.performHapticFeedback(currentKey, 1);
		}
	}
	/**
	 * No valid key gives null, and LONG_PRESS passes through. Otherwise a slide is picked on the
	 * dominant axis once the move passes the delegate's sensitivity, with ties going horizontal.
	 * Example: down (100, 100), now (110, 140) and sensitivity 20 give |40| > |10| and 40 > 20, so
	 * SLIDE_DOWN. With no slide, DOUBLE_TAP is kept and anything else becomes PRESS.
	 */
	public GestureType resolveSlideAction(float currentX, float currentY, GestureType actionType) {
		if (!hasCurrentKey()) {
			return null;
		} else if (actionType == LONG_PRESS) {
			return actionType;
		} else if (downX != Float.NEGATIVE_INFINITY && downY != Float.NEGATIVE_INFINITY) {
			if (!useKeyboardTiming) {
				float deltaX = currentX - downX;
				float deltaY = currentY - downY;
				int slideSensitivity = delegate.getSlideSensitivity(currentKey);
				if (Math.abs(deltaY) > Math.abs(deltaX)) {
					if (deltaY > slideSensitivity) {
						return SLIDE_DOWN;
					} else if (deltaY < -slideSensitivity) {
						return SLIDE_UP;
					}
				} else {
					if (deltaX > slideSensitivity) {
						return SLIDE_RIGHT;
					} else if (deltaX < -slideSensitivity) {
						return SLIDE_LEFT;
					}
				}
			}
			return actionType != DOUBLE_TAP ? PRESS : actionType;
		} else {
			return actionType != DOUBLE_TAP ? PRESS : actionType;
		}
	}
	/**
	 * Fires the key's UP data, if any, with fixed flags and sequence 0; it reads currentKey, so it
	 * is called before resetting.
	 */
	public void sendUpEvent() {
		Action upAction = findActionDef(GestureType.UP);
		if (upAction != null) {
			delegate.fireKeyData(this, GestureType.UP, upAction.keyDatas[0], getCurrentSoftKeyDef(), false, false, 0, true);
		}
	}
	/**
	 * Moving farther than the delegate's threshold cancels the touch, keeping the down point but
	 * dropping the key.
	 */
	public void checkDrift(float distance) {
		if (distance > delegate.getDistanceThresholdForCancelingActionOnKey()) {
			cancelTouch();
		}
	}
	/**
	 * With no current key, any point restarts the touch on touchedKey; with one, only points
	 * inside hostBounds count, truncated to ints. startTouch clears touchedKey, so after one
	 * accepted call this does nothing until handlePointerDown sets it again.
	 */
	public void onTouchMove(float x, float y) {
		if (touchedKey != null) {
			if (currentKey == null) {
				moveTouch(x, y);
			} else if (hostBounds.contains((int) x, (int) y)) {
				moveTouch(x, y);
			}
		}
	}
	/**
	 * The pointer index and previous key are read before resetState wipes them. A null key, or one
	 * without a definition, leaves currentKey null and hides the popup, so no DOWN data is found.
	 */
	private void startTouch(SoftKeyView keyView, Rect hostBounds, float downX, float downY) {
		int activePointer = activePointerIndex;
		SoftKeyView previousKey = currentKey;
		sendUpEvent();
		resetState();
		boolean validKeyView = keyView != null && keyView.getSoftKeyDef() != null;
		if (validKeyView) {
			currentKey = keyView;
			currentKey.setListener(this);
			keyBounds.set(hostBounds);
			if (fullScreenPopupShown) {
				hidePopup();
			}
		} else {
			hidePopup();
		}
		activePointerIndex = activePointer;
		this.downX = downX;
		this.downY = downY;
		currentX = downX;
		currentY = downY;
		if (previousKey != null && previousKey != currentKey) {
			longPressScaled = true;
		}
		final Action downAction = findActionDef(GestureType.DOWN);
		if (downAction != null) {
			delegate.fireKeyData(this, GestureType.DOWN, downAction.keyDatas[0], getCurrentSoftKeyDef(), true, false, 0, true);
		}
	}
	private void moveTouch(float x, float y) {
		startTouch(touchedKey, hostBounds, x, y);
	}
	private void cancelTouch() {
		startTouch(null, null, downX, downY);
	}
	/**
	 * Cancels a pending release first, so a popup shown now is not hidden by it. A popup needs a
	 * current action with key data on a valid key whose popupTiming is not NONE, and PRESS also
	 * needs ON_TOUCH timing. Otherwise a visible popup is hidden by the release runnable. Nothing
	 * shows until the keyboard view has a window token.
	 */
	void showPopupIfNeeded() {
		cancelReleaseCallback();
		boolean popupAllowed = false;
		if (hasCurrentAction() && currentActionDef.hasKeyData() && hasCurrentKey()) {
			SoftKeyDef softKeyDef = getCurrentSoftKeyDef();
			GestureType actionType = currentActionDef.actionType;
			popupAllowed = softKeyDef.popupTiming != SoftKeyDef.PopupTiming.NONE &&
							(actionType != PRESS || softKeyDef.popupTiming == SoftKeyDef.PopupTiming.ON_TOUCH);
		}
		if (!popupAllowed) {
			if (isPopupVisible()) {
				scheduleRelease();
			}
			return;
		}
		final SoftKeyboardView keyboardView = delegate.getSoftKeyboardView();
		if (keyboardView != null && keyboardView.getWindowToken() != null) {
			if (popupController == null) {
				popupController = delegate.obtainPopupHandler();
			}
			if ((currentActionDef.actionType == LONG_PRESS)) {
				delegate.showAccessibilityFullScreenPopupView();
				fullScreenPopupShown = true;
			} else {
				delegate.hideAccessibilityFullScreenPopupView();
				fullScreenPopupShown = false;
			}
			if (popupController != null) {
				popupController.showPopup(currentX, currentY, keyboardView, currentKey.getHostView(), currentActionDef, currentKey.hasLongPressAction());
			}
			// When the popup covers the key, any pending or shown pressed look is removed.
			if (!canShowPopup()) {
				if (delayedPressPending) {
					Logger.log("AAA showPopup: removing setpressedtask", new Object[0]);
					cancelDelayedPressCallback();
				}
				if (currentKey.isPressed()) {
					currentKey.setPressed(false);
					keyHighlighter.announceRelease(currentKey);
				}
			}
		}
	}
	/** Refreshes the bounds of the touched key after the keyboard view was laid out. */
	public void onLayout() {
		if (touchedKey != null) {
			View hostView = touchedKey.getHostView();
			computeKeyBounds(hostView, hostBounds);
			hostBounds.set(hostBounds.left + hostView.getPaddingLeft(),
							hostBounds.top + hostView.getPaddingTop(),
							hostBounds.right - hostView.getPaddingRight(),
							hostBounds.bottom - hostView.getPaddingBottom());
			if (currentKey == touchedKey) {
				keyBounds.set(hostBounds);
			}
		}
	}
	private void computeKeyBounds(View view, Rect rect) {
		ViewBoundsUtil.getRelativeBounds(view, delegate.getSoftKeyboardView(), rect);
	}
	/**
	 * A current key that becomes hidden or detaches from its window cancels the touch.
	 */
	@Override
	public void onVisibilityChanged(SoftKeyView view) {
		if (currentKey == view && !view.isShown()) {
			cancelTouch();
		}
	}
	@Override
	public void onSoftKeyDefChanged(SoftKeyView view) {
		// Re-resolves an action of the same type from the changed definition, then adds or removes
		// the repeat and long press timers to match it; no key data is fired.
		if (currentKey == view) {
			currentActionDef = view.getSuitableActionDef(getCurrentActionType());
			boolean validRepeat = false;
			if (currentActionDef != null) {
				GestureType actionType;
				actionType = currentActionDef.actionType;
				validRepeat = currentActionDef.repeatable &&
								actionType != DOUBLE_TAP && actionType != LONG_PRESS;
			}
			if (longPressPending && !validRepeat) {
				cancelRepeatCallback();
			} else if (!longPressPending && validRepeat) {
				scheduleRepeat();
			}
			boolean validLongPress = isLongPressAvailable(currentActionDef);
			if (longPressActionPending && !validLongPress) {
				cancelLongPressCallback();
			} else if (!longPressActionPending && validLongPress) {
				scheduleLongPressAction();
			}
		}
	}
	boolean hasCurrentAction() {
		return currentActionDef != null && currentActionDef != Action.EMPTY;
	}
	@Override
	public void onDetachedFromWindow(SoftKeyView view) {
		if (currentKey == view) {
			cancelTouch();
		}
	}
	// Shifts the stored touch coordinates when the view moves on screen.
	public void updateTouchOffset(MotionEvent event) {
		float newRawOffsetX = getRawOffsetX(event);
		float newRawOffsetY = getRawOffsetY(event);
		// The offset is the view origin's screen position. When it moves by delta, stored points
		// shift by -delta so they stay on the same screen spot. For example, an offset change from
		// 0 to 30 moves downY from 200 to 170.
		if (newRawOffsetX != rawOffsetX || newRawOffsetY != rawOffsetY) {
			float deltaX = newRawOffsetX - rawOffsetX;
			float deltaY = newRawOffsetY - rawOffsetY;
			currentX -= deltaX;
			currentY -= deltaY;
			downX -= deltaX;
			downY -= deltaY;
			updateBounds();
			rawOffsetX = newRawOffsetX;
			rawOffsetY = newRawOffsetY;
		}
	}
	public void updateBounds() {
		if (currentKey != null) {
			computeKeyBounds(currentKey, keyBounds);
		}
		if (touchedKey != null) {
			computeKeyBounds(touchedKey, hostBounds);
		}
	}
	public static float getRawOffsetX(MotionEvent event) {
		return event.getRawX() - event.getX();
	}
	public static float getRawOffsetY(MotionEvent event) {
		return event.getRawY() - event.getY();
	}
}
