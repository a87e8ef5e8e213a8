package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;
import com.google.android.inputmethod.pinyin.R;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;

import java.util.LinkedList;
import java.util.List;

import unnamed.KeyboardPreferences;
import unnamed.ViewTransformUtil;
import unnamed.AccessibilityAnnouncer;
import unnamed.HandwritingResetRunnable;
import unnamed.HandwritingEventConsumer;
import unnamed.HandwritingLayoutListener;
import unnamed.HandwritingPreferenceListener;
import unnamed.PooledKeyEvent;
import unnamed.StrokeCollector;
import unnamed.StrokeSample;
import unnamed.StrokeSpacingTracker;

/**
 * Turns touches on the handwriting overlay into strokes. A gesture is buffered until this handler
 * claims it, then replayed in full into strokeCollector.
 */
public class HandwritingMotionEventHandler extends AbstractMotionEventHandler {
    public static final KeyData HANDWRITING_KEY = new KeyData(-10035, null, null);
    public IMotionEventHandlerDelegate delegate;
    /**
     * 0 = idle, 1 = down seen inside the overlay but not yet claimed, 2 = claimed. While it is not
     * 0, every event is copied into pendingEvents.
     */
    public int state;
    private SoftKeyboardView keyboardView;
    public HandwritingOverlayView overlayView;
    public KeyboardPreferences preferences;
    private float touchSlopX;
    private float touchSlopY;
    private float downX;
    private float downY;
    public final Rect visibleRect;
    /**
     * Holds copies made in handle. Each one must be recycled, which clearPendingEvents does.
     */
    public final List<MotionEvent> pendingEvents;
    private AccessibilityAnnouncer deviceInfo;
    private int pointerId;
    private Matrix transformMatrix;
    public final StrokeCollector strokeCollector;
    public final Runnable resetAction;
    public final KeyData strokeKeyData;
    private IEventConsumer eventConsumer;
    private HandwritingOverlayView.OnLayoutChangedListener layoutListener;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public HandwritingMotionEventHandler() {
        state = 0;
        touchSlopX = 0.0F;
        touchSlopY = 0.0F;
        downX = 0.0F;
        downY = 0.0F;
        visibleRect = new Rect();
        pendingEvents = new LinkedList();
        transformMatrix = new Matrix();
        strokeCollector = new StrokeCollector();
        strokeKeyData = new KeyData(-10034, null, new StrokeList());
        resetAction = new HandwritingResetRunnable(this);
        eventConsumer = new HandwritingEventConsumer(this);
        layoutListener = new HandwritingLayoutListener(this);
        preferenceListener = new HandwritingPreferenceListener(this);
    }

    @Override
    public void initialize(Context paramContext, IMotionEventHandlerDelegate paramIMotionEventHandlerDelegate) {
        delegate = paramIMotionEventHandlerDelegate;
        delegate.getKeyboard().addEventConsumer(eventConsumer);
        preferences = KeyboardPreferences.getInstance(paramContext);
        preferences.registerListener(preferenceListener);
        strokeCollector.resetAction = resetAction;
        deviceInfo = AccessibilityAnnouncer.getInstance(paramContext);
        // preferences must be assigned before these two calls because both read it.
        updateStrokeWidth();
        updateTimeout();
    }

    @Override
    public void reset() {
        resetAction.run();
    }

    @Override
    public void deactivate() {
        cancelStroke();
    }

    /**
     * Detaching the view first removes the layout listener and clears the strokes before the event
     * and preference hooks are dropped.
     */
    @Override
    public void close() {
        setSoftKeyboardView(null);
        delegate.getKeyboard().removeEventConsumer(eventConsumer);
        strokeCollector.clear();

        if (preferences != null) {
            preferences.unregisterListener(preferenceListener);
            preferences = null;
        }
    }

    /**
     * True only for a down, or a hover enter under accessibility, that lands in the overlay's
     * visible rect.
     */
    boolean isStartOfStroke(MotionEvent paramMotionEvent) {
        boolean handwritingState = false;

        if (isDownAction(paramMotionEvent)) {
            handwritingState = isInsideOverlay(paramMotionEvent);
        }
        return handwritingState;
    }

    /**
     * Decides when to claim the gesture, either straight away on a down or once a pending move
     * strays far enough from the down point.
     */
    boolean isBeyondTouchSlop(MotionEvent paramMotionEvent) {
        int i = 0;

        if (isInsideOverlay(paramMotionEvent)) {
            if (isDownAction(paramMotionEvent)) {
                // A down inside the overlay is claimed at once when findTargetView returns null
                // for the action pointer.
                if (keyboardView.findTargetView(paramMotionEvent, paramMotionEvent.getActionIndex()) == null) {
                    i = 1;
                }
            } else if (isMoveAction(paramMotionEvent)) {
                int index;
                // Hover moves (action 7) never cross the slop, so they cannot claim a gesture.
                if (paramMotionEvent.getActionMasked() != 7) {
                    if (state == 1) {
                        index = paramMotionEvent.findPointerIndex(pointerId);
                        if (index != -1) {
                            // The axes are checked separately and the test is strict. With an 80
                            // px slop, a move of 81 px on either axis claims the gesture and 80 px
                            // does not.
                            if (Math.abs(paramMotionEvent.getX(index) - downX) > touchSlopX) {
                                i = 1;
                            } else if (Math.abs(paramMotionEvent.getY(index) - downY) > touchSlopY) {
                                i = 1;
                            }
                        }
                    }
                }
            }
        }

        return i != 0;
    }

    /**
     * A null view drops the overlay and its listener. Either way, collected strokes are cleared.
     */
    @Override
    public void setSoftKeyboardView(SoftKeyboardView paramSoftKeyboardView) {
        keyboardView = paramSoftKeyboardView;

        if (paramSoftKeyboardView != null) {
            overlayView = ((HandwritingOverlayView) paramSoftKeyboardView.findViewById(R.id.handwriting_overlay_view));
            overlayView.layoutChangedListener = layoutListener;
            overlayView.getLocalVisibleRect(visibleRect);
            updateStrokeWidth();
        } else {
            if (overlayView != null) {
                overlayView.layoutChangedListener = null;
            }
            overlayView = null;
        }

        StrokeCollector localStrokeCollector = strokeCollector;
        HandwritingOverlayView localHandwritingOverlayView = overlayView;
        localStrokeCollector.clear();
        // On null, the collector keeps its previous targetView.
        if (localHandwritingOverlayView != null) {
            localStrokeCollector.targetView = localHandwritingOverlayView;
        }
    }

    @Override
    public void handle(MotionEvent paramMotionEvent) {
        if (overlayView == null) {
            return;
        }
        // The rect and the transform are recomputed only while visibleRect is empty, so the first
        // event after an empty rect fills both.
        if (visibleRect.isEmpty()) {
            overlayView.getLocalVisibleRect(visibleRect);
            ViewTransformUtil.computeTransformMatrix(transformMatrix, keyboardView, overlayView);
        }

        // Works on a copy so that transforming it leaves the caller's event untouched. The copy is
        // recycled at the end.
        MotionEvent localMotionEvent = MotionEvent.obtain(paramMotionEvent);
        localMotionEvent.transform(transformMatrix);

        if (isDownAction(localMotionEvent)) {
            // Leftover events from an earlier gesture are dropped when a new one begins.
            clearPendingEvents();

            pointerId = localMotionEvent.getPointerId(localMotionEvent.getActionIndex());

            // The immediate claim is tested first. A down that qualifies goes straight to state 2
            // without a slop check.
            if (isBeyondTouchSlop(localMotionEvent)) {
                claimStroke();
            } else if (isStartOfStroke(localMotionEvent)) {
                state = 1;
                downX = localMotionEvent.getX();
                downY = localMotionEvent.getY();
                // The slop is 80% of the returned view's size. If the view is null, the previous
                // slop stays.
                setTouchSlopFromView(keyboardView.findTargetView(localMotionEvent, localMotionEvent.getActionIndex()));
            }
        } else if ((isMoveAction(localMotionEvent)) && (state == 1) && (isBeyondTouchSlop(localMotionEvent))) {
            claimStroke();
        }

        if (state != 0) {
            // A second copy is needed because localMotionEvent is recycled before this method
            // returns.
            pendingEvents.add(MotionEvent.obtain(localMotionEvent));

            // Once claimed, every buffered event is replayed, starting with the down. Points drawn
            // before the claim are therefore part of the stroke.
            if (state == 2) {
                for (MotionEvent localMotion : pendingEvents) {
                    int localPointerId = localMotion.findPointerIndex(pointerId);
                    if (localPointerId != -1) {
                        if (isMoveAction(localMotion)) {
                            // Historical samples go first so the points stay in time order ahead
                            // of the event's current position.
                            for (int i = 0; i < localMotion.getHistorySize(); i++) {
                                float x = localMotion.getHistoricalX(localPointerId, i);
                                float y = localMotion.getHistoricalY(localPointerId, i);

                                if (!isWithinTapRadius(x, y)) {
                                    strokeCollector.addPoint(x, y,
                                            localMotion.getHistoricalEventTime(i),
                                            localMotion.getHistoricalPressure(localPointerId, i));
                                }
                            }
                        }
                        float x = localMotion.getX(localPointerId);
                        float y = localMotion.getY(localPointerId);
                        long time = localMotion.getEventTime();
                        float pressure = localMotion.getPressure(localPointerId);

                        if (isDownAction(localMotion)) {
                            // The strokeKeyData event is sent only when no stroke is active, so
                            // once per run of strokes.
                            if ((!strokeCollector.hasActiveStroke()) && (delegate != null)) {
                                IMotionEventHandlerDelegate localIMotionEventHandlerDelegate = delegate;
                                PooledKeyEvent localEvent = PooledKeyEvent.obtain(strokeKeyData);
                                localEvent.eventType = 3;
                                localIMotionEventHandlerDelegate.fireEvent(localEvent);
                            }
                            StrokeCollector localStrokeCollector = strokeCollector;
                            // Down and up points are rounded to whole pixels before being stored.
                            float roundedX = Math.round(x);
                            float roundedY = Math.round(y);
                            localStrokeCollector.currentStroke.addPoint(roundedX, roundedY, time, pressure);
                            if (localStrokeCollector.targetView != null) {
                                localStrokeCollector.targetView.onPenDown(localStrokeCollector.currentStroke.getLastPoint());
                            }
                            localStrokeCollector.onStrokeStarted();
                        } else if (isMoveAction(localMotion)) {
                            if (!isWithinTapRadius(x, y)) {
                                strokeCollector.addPoint(x, y, time, pressure);
                            }
                        } else if ((isUpAction(localMotion)) && (strokeCollector.hasActiveStroke())) {
                            StrokeCollector localStrokeCollector = strokeCollector;
                            if (localStrokeCollector.hasActiveStroke()) {
                                float roundedX = Math.round(x);
                                float roundedY = Math.round(y);
                                localStrokeCollector.currentStroke.addPoint(roundedX, roundedY, time, pressure);
                                // The finished stroke moves to completedStrokes, and currentStroke
                                // is replaced further down.
                                localStrokeCollector.completedStrokes.add(localStrokeCollector.currentStroke);

                                localStrokeCollector.strokeSamples.add(new StrokeSample(localStrokeCollector.currentStroke));
                                Stroke$Point localPoint = localStrokeCollector.currentStroke.getLastPoint();

                                StrokeSpacingTracker localTracker = localStrokeCollector.speedTracker;
                                // One entry per completed stroke. The indexes below are taken from
                                // strokeAlphas and used on completedStrokes, so the two lists must
                                // stay the same length.
                                localTracker.strokeAlphas.add(Integer.valueOf(255));
                                if (localTracker.strokeCollector.completedStrokes.size() > 1) {
                                    int previousIndex = localTracker.strokeAlphas.size() - 2;
                                    int lastIndex = localTracker.strokeAlphas.size() - 1;
                                    int gap;
                                    if (localTracker.strokeCollector.completedStrokes.get(previousIndex).size() == 0) {
                                        // A stroke with no points gives a gap of -1.
                                        gap = -1;
                                    } else if (localTracker.strokeCollector.completedStrokes.get(lastIndex).size() == 0) {
                                        gap = -1;
                                    } else {
                                        gap = (int) (localTracker.strokeCollector.completedStrokes.get(lastIndex).get(0).t
                                                - localTracker.strokeCollector.completedStrokes.get(previousIndex).getLastPoint().t);
                                    }
                                    // Running average of the gap between strokes, ignoring gaps above three times the average.
                                    if (gap <= localTracker.averageStrokeGap * 3) {
                                        // Example: an average of 100 and a gap of 160 gives
                                        // 0.3*160 + 0.7*100 = 118. With an average of 0, only gaps
                                        // of 0 or less are taken in.
                                        localTracker.averageStrokeGap = (int) (gap * 0.3F + localTracker.averageStrokeGap * 0.7F);
                                    }
                                }
                                localStrokeCollector.currentStroke = new Stroke();

                                if (localStrokeCollector.targetView != null) {
                                    localStrokeCollector.targetView.onPenUp(localPoint);
                                }
                                // The timing fields restart from this pen-up, and the timeout is
                                // rescheduled from it.
                                localStrokeCollector.strokeStartTime = System.currentTimeMillis();
                                localStrokeCollector.lastPointTime = System.currentTimeMillis();
                                localStrokeCollector.timeoutAnchor = 0L;
                                localStrokeCollector.scheduleTimeout(0L);
                            }

                            localStrokeCollector.lastActivityTime = System.currentTimeMillis();
                            // Only the newest completed stroke is sent, tagged with the overlay's
                            // size.
                            StrokeList localStrokeList = new StrokeList(strokeCollector.completedStrokes.size());

                            if (strokeCollector.completedStrokes.size() != 0) {
                                localStrokeList.add(strokeCollector.completedStrokes.get(strokeCollector.completedStrokes.size() - 1));
                                localStrokeList.setSize(overlayView.getWidth(), overlayView.getHeight());

                                if (delegate != null) {

                                    // A single stroke of at most five points, none with y above 50, is not sent.
                                    int skipStroke;

                                    if (localStrokeList.size() != 0) {
                                        if (localStrokeList.size() > 1) {
                                            skipStroke = 0;
                                        } else {
                                            Stroke stroke = localStrokeList.get(0);

                                            int pointCount = 0;
                                            skipStroke = 1;

                                            for (Stroke$Point point : stroke) {
                                                // The count is incremented before the compare, so
                                                // reaching a sixth point ends the check and the
                                                // stroke is sent.
                                                if ((point.y > 50.0F) || ((++pointCount) > 5)) {
                                                    skipStroke = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        skipStroke = 1;
                                    }

                                    if (skipStroke == 0) {
                                        // createEvent points the event back at eventConsumer.
                                        PooledKeyEvent x1 = createEvent(new KeyData(-10023, null, localStrokeList));
                                        delegate.fireEvent(x1);
                                    }
                                }
                            }
                        }
                    }
                }
                clearPendingEvents();
            }
        }

        if (isUpAction(localMotionEvent)) {
            // This runs after the replay, so the up event is processed before state returns to 0
            // and the buffer is emptied.
            endStroke();
        }

        localMotionEvent.recycle();
    }

    final void setTouchSlop(float slopX, float slopY) {
        touchSlopX = slopX;
        touchSlopY = slopY;
    }

    void setTouchSlopFromView(View paramView) {
        if (paramView != null) {
            setTouchSlop(0.8F * paramView.getWidth(), 0.8F * paramView.getHeight());
        }
    }

    /**
     * Switches to state 2 and tells the delegate this handler takes over the gesture.
     */
    private final void claimStroke() {
        int touchTarget = 2;

        state = touchTarget;
        delegate.declareTargetHandler();
    }

    void endStroke() {
        state = 0;
        clearPendingEvents();
    }

    /**
     * Coordinates are truncated to int and tested against the overlay's local visible rect. Always
     * false while the overlay is not shown.
     */
    final boolean isInsideOverlay(MotionEvent paramMotionEvent) {
        boolean insideOverlay = false;

        if (overlayView.isShown()) {
            insideOverlay = visibleRect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        }
        return insideOverlay;
    }

    /**
     * Measures distance from (0, 0), not from the down point. For example, (2, 2) is about 2.83
     * away and is dropped.
     */
    private static boolean isWithinTapRadius(float x, float y) {
        return Math.hypot(x, y) <= 3.0D;
    }

    /**
     * Events made here carry eventConsumer as their source and have eventType 3.
     */
    public final PooledKeyEvent createEvent(KeyData paramKeyData) {
        PooledKeyEvent localEvent = PooledKeyEvent.obtain(paramKeyData);
        localEvent.sourceIndicator = eventConsumer;
        localEvent.eventType = 3;
        return localEvent;
    }

    public final void cancelStroke() {
        if (strokeCollector.hasActiveStroke()) {
            strokeCollector.cancel();
        }
    }

    /**
     * The scale is clamped to [0.5, 2.0]. The base widths are only passed to the renderer and
     * never written back, so repeated calls do not compound. A scale of 3.0 becomes 2.0, turning a
     * max of 10 into 20.
     */
    public final void updateStrokeWidth() {
        float strokeWidth = preferences.getFloat(R.string.pref_key_handwriting_stroke_width_scale, 1.0F);
        strokeWidth = Math.min(Math.max(strokeWidth, 0.5F), 2.0F);

        if (overlayView != null) {
            overlayView.setMaxStrokeWidth(overlayView.maxStrokeWidth * strokeWidth);
            overlayView.setMinStrokeWidth(overlayView.minStrokeWidth * strokeWidth);
        }
    }

    public final void updateTimeout() {
        float timeout = preferences.getFloat(R.string.pref_key_handwriting_timeout_ms, 800.0F);
        // The timeout is clamped to [200, 1500] ms, default 800. For example, 100 becomes 200.
        timeout = Math.min(Math.max(timeout, 200.0F), 1500.0F);

        strokeCollector.timeoutMs = (int) timeout;
    }

    private final void clearPendingEvents() {
        for (MotionEvent event : pendingEvents) {
            event.recycle();
        }
        pendingEvents.clear();
    }

    /**
     * ACTION_DOWN always counts. HOVER_ENTER counts only with accessibility enabled.
     */
    final boolean isDownAction(MotionEvent paramMotionEvent) {
        int actionMasked = paramMotionEvent.getActionMasked();
        if (actionMasked == 0) {
            return true;
        }

        if ((deviceInfo.accessibilityEnabled) && (actionMasked == 9)) {
            return true;
        }

        return false;
    }

    /**
     * CANCEL always ends the stroke and HOVER_EXIT does so under accessibility. UP and POINTER_UP
     * end it only for the tracked pointer, so lifting another finger does not.
     */
    private final boolean isUpAction(MotionEvent paramMotionEvent) {
        int actionMasked = paramMotionEvent.getActionMasked();
        if (actionMasked == 3) {
            return true;
        }

        if ((deviceInfo.accessibilityEnabled) && (actionMasked == 10)) {
            return true;
        }

        if ((actionMasked == 1) || (actionMasked == 6)) {
            if (paramMotionEvent.getPointerId(paramMotionEvent.getActionIndex()) != pointerId) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * ACTION_MOVE always counts. HOVER_MOVE counts only with accessibility enabled.
     */
    private final boolean isMoveAction(MotionEvent paramMotionEvent) {
        int actionMasked = paramMotionEvent.getActionMasked();
        if (actionMasked == 2) {
            return true;
        }

        if ((deviceInfo.accessibilityEnabled) && (actionMasked == 7)) {
            return true;
        }

        return false;
    }
}
