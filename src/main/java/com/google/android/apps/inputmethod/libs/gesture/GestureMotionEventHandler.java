package com.google.android.apps.inputmethod.libs.gesture;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.common.collect.Maps;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PointerTracks;
import unnamed.ProximityInfoWrapper;
import unnamed.KeyIntention;
import unnamed.PooledKeyEvent;
import unnamed.KeyboardUtils;
import unnamed.GesturePoint;

/**
 * Uses a gesture library.
 */
public abstract class GestureMotionEventHandler
        implements IMotionEventHandler, GestureOverlayView.Delegate {

    public IMotionEventHandlerDelegate mDelegate;

    /**
     * False until reset() runs. close(), called from setSoftKeyboardView, calls reset(), so a
     * handler without a keyboard view ignores all events.
     */
    private boolean mAllowGestureInput;
    private boolean mInGestureInputing;

    private IPopupViewManager mPopupViewManager;

    // Tracks shown on the gesture overlay.
    protected final Map mTracksForDisplay = Maps.newHashMap();

    // Tracks sent for decoding.
    public final Map mTracksForDecode = Maps.newHashMap();
    /**
     * Per pointer, the summed length of accepted decode-track steps, excluding each track's first
     * point.
     */
    public final Map mTracksDistance = Maps.newHashMap();
    // Record the mapping between a pointer id of a gesture and the view which receives the
    // ACTION_DOWN event of the gesture.
    public final Map mTouchDownViews = Maps.newHashMap();
    /**
     * Only grows in addMotionPoints and is zeroed in reset(); any growth during an event triggers
     * a decode.
     */
    private int mNumberOfPointsInTracksForDecode;
    /**
     * Kept squared so points can be compared without a square root.
     */
    private int mMinDecodeSamplingDistanceSquared;

    private static final float MIN_PREVIEW_SAMPLING_RATIO_TO_KEY_WIDTH = 0.1f;

    // The next time to fire a gesture event.
    private long mNextFireTime;
    // The minimum gap between 2 gesture events in miliseconds.
    private static final int FIRE_TIME_INTERVAL_MS = 250;

    private GestureOverlayView mGestureOverlayView;
    public SoftKeyboardView mSoftKeyboardView;
    // Root view of all input keys.
    public ViewGroup mInputKeyViewGroup;
    /**
     * The overlay is 25% taller than the keyboard, and the extra height sits above it.
     */
    private static final float HEIGHT_RATIO_TO_KEYBOARD_VIEW = 1.25f;
    private int mYDifference;

    public ProximityInfoWrapper mProximityInfoWrapper;


    @Override
    public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
        mDelegate = delegate;
        mPopupViewManager = mDelegate.getPopupViewManager();
    }

    @Override
    public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
        if (softKeyboardView != mSoftKeyboardView) {
            // Closing drops the proximity info and overlay built for the old view. A null view
            // leaves the handler closed with no overlay.
            close();
            mSoftKeyboardView = softKeyboardView;
            mInputKeyViewGroup = getRootViewOfInputKeys(mSoftKeyboardView);
            if (softKeyboardView != null) {
                createGestureOverlay();
            }
        }
    }

    @Override
    public boolean preHandleAsTargetHandler(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onSoftKeyboardViewAttachedToWindow() {
        // Do nothing.
    }

    @Override
    public void onSoftKeyboardViewDetachedFromWindow() {
        hideGestureOverlay();
    }

    @Override
    public void onSoftKeyboardViewSizeChanged(
            int newWidth, int newHeight, int oldWidth, int oldHeight) {

        // A height of 400 gives 100. Display points are shifted down by this so they land inside
        // the taller overlay.
        mYDifference = (int) (newHeight * (HEIGHT_RATIO_TO_KEYBOARD_VIEW - 1.0f));

        if (newWidth != 0 && newHeight != 0 && mInGestureInputing) {
            showGestureOverlay();
        }
    }

    private boolean initProximityInfoWrapper() {
        // Built once and cached until close(); layout changes without close() keep the old key
        // data.
        if (mProximityInfoWrapper != null) {
            return true;
        }

        if (mInputKeyViewGroup == null) {
            return false;
        }

        mProximityInfoWrapper = getProximityInfoBuilder().build();
        if (mProximityInfoWrapper != null) {
            // A most common key width of 100 gives a 10 px step, stored as 100.
            float distance =
                    MIN_PREVIEW_SAMPLING_RATIO_TO_KEY_WIDTH * mProximityInfoWrapper.mostCommonKeyWidth;
            mMinDecodeSamplingDistanceSquared = (int) (distance * distance);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTrailDisappear() {
        hideGestureOverlay();
    }

    private void showGestureOverlay() {
        if (mGestureOverlayView == null) {
            createGestureOverlay();
        }

        // GestureOverlayView can't be shown when host view isn't attached to window.
        if (mSoftKeyboardView.getWindowToken() == null) {
            return;
        }

        mGestureOverlayView.setVisibility(View.VISIBLE);

        int width = mSoftKeyboardView.getWidth();
        int height = (int) (mSoftKeyboardView.getHeight() * HEIGHT_RATIO_TO_KEYBOARD_VIEW);

        mGestureOverlayView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        mPopupViewManager.showPopupView(mGestureOverlayView, mSoftKeyboardView,
                34, 0, -mYDifference, null);
    }

    private void createGestureOverlay() {
        mGestureOverlayView =
                (GestureOverlayView) mPopupViewManager.inflatePopupView(R.layout.gesture_overlay_view,
                        false);
        mGestureOverlayView.setEnabled(false);
        mGestureOverlayView.setDelegate(this);
    }

    private void hideGestureOverlay() {
        mPopupViewManager.dismissPopupView(mGestureOverlayView, null, true);
    }

    @Override
    public void handle(MotionEvent motionEvent) {
        // A new touch sequence clears state left by a touch on a view that disallowed gestures.
        if (!mAllowGestureInput && mSoftKeyboardView != null
                && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        // Fails while there is no input key group or no key with key data, so events are dropped.
        if (!mAllowGestureInput || !initProximityInfoWrapper()) {
            return;
        }

        if (!(mInputKeyViewGroup == null || mInputKeyViewGroup.getVisibility() != View.VISIBLE)) {
            int motionEventAction = motionEvent.getActionMasked();

            // Finds which view is touched.
            View touchedView;
            if (motionEventAction == MotionEvent.ACTION_DOWN ||
                    motionEventAction == MotionEvent.ACTION_POINTER_DOWN) {
                touchedView = findTouchedView(motionEvent);

                // Whether gestures are allowed is decided only by a down outside a gesture; later
                // pointer downs cannot revoke it.
                if (!mInGestureInputing) {
                    mAllowGestureInput = allowGestureInput(touchedView);
                }
            } else if (motionEventAction != MotionEvent.ACTION_CANCEL) {
                // gets the pointer id.
                int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());

                // Finds which view is touched when it doesn't yet have the touched view for current
                // pointer.
                if (mTouchDownViews.get(pointerId) == null) {
                    // Registers the pointer only if its view is a proximity key; otherwise none of
                    // its points are recorded.
                    findTouchedView(motionEvent);
                }
            }

            if (!mAllowGestureInput) {
                // Do nothing. We don't record motion events if we don't allow gesture input.
            } else {
                // If number of Motion Points has changed, trigger decoding.
                boolean needDecode = false;
                int originalNumberOfPoints = mNumberOfPointsInTracksForDecode;
                addMotionPoints(motionEvent);
                if (originalNumberOfPoints < mNumberOfPointsInTracksForDecode) {
                    needDecode = true;
                }
                boolean isFinished = motionEventAction == MotionEvent.ACTION_UP;
                boolean isCanceled = motionEventAction == MotionEvent.ACTION_CANCEL;

                // Needs at least one pointer that went down on a proximity key. A cancel never
                // fires a decode event.
                if (mTouchDownViews.size() > 0 && (needDecode || isFinished) && !isCanceled) {
                    long now = SystemClock.uptimeMillis();
                    /*
                     * Not in gesture input. Starts gesture only if at least one view was
                     * touched down and shouldStartGestureInput() allows it.
                     */
                    if (!mInGestureInputing) {
                        // Assigns and tests in one step. The first fire is held back one interval
                        // after start.
                        if (mInGestureInputing = shouldStartGestureInput()) {
                            // To avoid send event too fast.
                            mNextFireTime = now + FIRE_TIME_INTERVAL_MS;
                        }
                    }

                    if (mInGestureInputing) {
                        if (!mPopupViewManager.isPopupViewShowing(mGestureOverlayView)) {
                            showGestureOverlay();
                        }

                        mGestureOverlayView.addGestures(motionEvent, mTracksForDisplay);

                        // Decode events are throttled to one per interval, but the finishing event
                        // always fires.
                        if (now > mNextFireTime || isFinished) {
                            // -10029 marks the end of the gesture and is the code
                            // AbstractGestureEventHandler tests for.
                            int fireKeyCode = isFinished
                                    ? -10029
                                    : -10028;
                            KeyData decodeKeyData = new KeyData(fireKeyCode, null, KeyIntention.DECODE,
                                    new PointerTracks(mProximityInfoWrapper, mTracksForDecode));
                            PooledKeyEvent decodeEvent = PooledKeyEvent.obtain(decodeKeyData);
                            decodeEvent.metaKeyMask = getKeyboardMetaMask();
                            mDelegate.fireEvent(decodeEvent);
                            mNextFireTime = now + FIRE_TIME_INTERVAL_MS;
                        }
                    }
                }

                // Only ACTION_UP ends a gesture; ACTION_POINTER_UP does not. reset() also
                // re-allows gesture input.
                if (isFinished || isCanceled) {
                    reset();
                }
            }
        }
    }

    private View findTouchedView(MotionEvent motionEvent) {
        // mProximityInfoWrapper is non-null here because handle() checked it first.
        View touchedView = mSoftKeyboardView.getViewAt(motionEvent, motionEvent.getActionIndex());

        if (mProximityInfoWrapper.hasView(touchedView)) {
            mTouchDownViews.put(motionEvent.getPointerId(motionEvent.getActionIndex()), touchedView);
        }

        return touchedView;
    }

    private void addMotionPoints(MotionEvent motionEvent) {
        int motionEventAction = motionEvent.getActionMasked();
        for (int pointerIndex = 0; pointerIndex < motionEvent.getPointerCount(); pointerIndex++) {
            int pointerId = motionEvent.getPointerId(pointerIndex);
            // We only record the gesture which is started with ACTION_DOWN or
            // ACTION_POINTER_DOWN event.
            // For gestures which are started early, their ACTION_DOWN events are ignored.
            if (mTouchDownViews.get(pointerId) != null) {
                // Historical samples go only to the display track; the decode track gets just the
                // current point.
                for (int j = 0; j < motionEvent.getHistorySize(); j++) {
                    float x = motionEvent.getHistoricalX(pointerIndex, j);
                    // Display y is shifted into overlay space; the decode y below stays in
                    // keyboard coordinates.
                    float y = motionEvent.getHistoricalY(pointerIndex, j) + mYDifference;
                    float pressure = motionEvent.getHistoricalPressure(pointerIndex, j);
                    long time = motionEvent.getHistoricalEventTime(j);
                    GesturePoint gesturePoint = new GesturePoint(x, y, time);
                    addMotionPointerInfo(mTracksForDisplay, pointerId, gesturePoint,
                            motionEventAction, 0 /* distanceSquared */);
                }
                float x = motionEvent.getX(pointerIndex);
                float y = motionEvent.getY(pointerIndex) + mYDifference;
                float pressure = motionEvent.getPressure(pointerIndex);
                long time = motionEvent.getEventTime();
                GesturePoint gesturePoint = new GesturePoint(x, y, time);
                addMotionPointerInfo(mTracksForDisplay, pointerId, gesturePoint,
                        motionEventAction, 0 /* distanceSquared */);

                // Adds points to tracks for decode.
                x = motionEvent.getX(pointerIndex);
                y = motionEvent.getY(pointerIndex);
                pressure = motionEvent.getPressure(pointerIndex);
                time = motionEvent.getEventTime();
                gesturePoint = new GesturePoint(x, y, time);
                // While moving, points closer than the minimum sampling distance are skipped.
                if (addMotionPointerInfo(mTracksForDecode, pointerId, gesturePoint,
                        motionEventAction, mMinDecodeSamplingDistanceSquared)) {
                    mNumberOfPointsInTracksForDecode += 1;
                }
            }
        }
    }

    /**
     * Adds a gesture point into tracks. Returns whether the point was added.
     */
    private boolean addMotionPointerInfo(Map trackPointerMap, int pointerId,
            GesturePoint gesturePoint, int motionEventAction, int minDistance) {
        // A pointer's first point is always kept and adds nothing to the track distance.
        boolean isNewPoint = true;
        List list = (List) trackPointerMap.get(pointerId);
        if (list == null) {
            list = new ArrayList();
            list.add(gesturePoint);
            trackPointerMap.put(pointerId, list);
        } else {
            // A minimum of zero or less keeps every point; display tracks use this.
            if (minDistance <= 0) {
                list.add(gesturePoint);
                return isNewPoint;
            } else {
                GesturePoint lastAddedGesturePoint = (GesturePoint) list.get(list.size() - 1);
                float distanceSquared = (gesturePoint.x - lastAddedGesturePoint.x) *
                        (gesturePoint.x - lastAddedGesturePoint.x) +
                        (gesturePoint.y - lastAddedGesturePoint.y) *
                        (gesturePoint.y - lastAddedGesturePoint.y);

                isNewPoint = addToPointList(gesturePoint, distanceSquared, motionEventAction, list,
                        minDistance);
                if (isNewPoint && trackPointerMap == mTracksForDecode) {
                    addDistanceToMap(pointerId, distanceSquared);
                }
                return isNewPoint;
            }
        }
        return isNewPoint;
    }

    private boolean addToPointList(GesturePoint gesturePoint, float distanceSquared,
            int motionEventAction, List list, int minDistance) {
        boolean isNewPoint = true;
        // Non-move points, such as down and up, are always kept so both ends of a track are
        // present even when close together.
        if (motionEventAction != MotionEvent.ACTION_MOVE) {
            list.add(gesturePoint);
        } else {
            if (distanceSquared > minDistance) {
                list.add(gesturePoint);
            } else {
                isNewPoint = false;
            }
        }
        return isNewPoint;
    }

    /**
     * Gets the element from mTracksDistance then adds distance to this value. If no such element
     * then creates.
     *
     * @param pointerId pointer id which gesture belongs to.
     * @param squareDistance distance from current to prev motion points.
     */
    private void addDistanceToMap(int pointerId, float squareDistance) {
        // Values are stored as Float in a raw map, so the cast relies on this method being the
        // only writer.
        float length = mTracksDistance.get(pointerId) == null ? 0.0f
                : (Float) mTracksDistance.get(pointerId);
        length += (float) Math.sqrt(squareDistance);
        mTracksDistance.put(pointerId, length);
    }

    private int getKeyboardMetaMask() {
        return KeyboardUtils.getMetaMask(mDelegate.getKeyboard());
    }

    @Override
    public void reset() {
        mAllowGestureInput = true;
        mInGestureInputing = false;

        mTracksForDisplay.clear();

        mTracksForDecode.clear();
        mTracksDistance.clear();
        mTouchDownViews.clear();
        mNumberOfPointsInTracksForDecode = 0;
    }


    @Override
    public void deactivate() {
        reset();
        hideGestureOverlay();
    }

    @Override
    public void close() {
        reset();
        mInGestureInputing = false;

        if (mProximityInfoWrapper != null) {
            mProximityInfoWrapper.close();
            mProximityInfoWrapper = null;
        }

        // Dismissed before the reference is cleared.
        mPopupViewManager.dismissPopupView(mGestureOverlayView, null, true);
        if (mGestureOverlayView != null) {
            mGestureOverlayView.clear();
            mGestureOverlayView.setVisibility(View.GONE);
            mGestureOverlayView = null;
        }
        mInputKeyViewGroup = null;
        mSoftKeyboardView = null;
    }

    /**
     * Checks if we should start gesture input. Sub-class can override it for its
     * own rules.
     *
     * @return TRUE if gesture input can start.
     */
    public abstract boolean shouldStartGestureInput();

    /**
     * Checks if gesture input could be allowed for {@code view}.
     *
     * @param view A {@link View} instance.
     * @return True if gesture input could be allowed on {@code view}.
     */
    public abstract boolean allowGestureInput(View view);

    /**
     * Gets a proximityinfo builder.
     */
    public abstract AbstractProximityInfoBuilder getProximityInfoBuilder();

    /**
     * Gets the parent view of input keys.
     *
     * @param keyboardView View of keyboard.
     */
    public abstract ViewGroup getRootViewOfInputKeys(View keyboardView);
}
