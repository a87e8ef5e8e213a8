/*
 * Turns touch events over the handwriting overlay into pen strokes and stroke-list key events.
 * When accessibility is enabled, hover events count as touch. handle copies each event into
 * overlay coordinates and tracks a three-value state: 0 is idle, 1 means a down landed on a key
 * inside the overlay and the gesture is still undecided, and 2 means the gesture is claimed as
 * handwriting through the delegate. Events seen while state is nonzero are buffered in
 * pendingEvents, and once the gesture is claimed the buffer is replayed into strokeCollector, so
 * points from before the claim are kept. A replayed down fires HANDWRITING_START when the
 * collector has no active stroke, and each finished stroke is sent as a HANDWRITING_STROKE_LIST
 * event. initialize must run first, since the other methods use delegate, preferences and
 * deviceInfo.
 */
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

import unnamed.ActionCodes;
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

public class HandwritingMotionEventHandler extends AbstractMotionEventHandler {
    public static final KeyData HANDWRITING_KEY = new KeyData(ActionCodes.HANDWRITING_END, null, null);
    public IMotionEventHandlerDelegate delegate;
    public int state;
    private SoftKeyboardView keyboardView;
    public HandwritingOverlayView overlayView;
    public KeyboardPreferences preferences;
    /**
     * Per-axis touch slop, set to 0.8 of the size of the key under the down; moves in state 1 are
     * measured against it.
     */
    private float touchSlopX;
    private float touchSlopY;
    /**
     * Position of the down that set state to 1, read from pointer index 0 of the transformed
     * event.
     */
    private float downX;
    private float downY;
    /**
     * Overlay's local visible rectangle; when it is empty, handle recomputes it and
     * transformMatrix before using either.
     */
    public final Rect visibleRect;
    /**
     * Owned copies of events; each entry must be recycled, which clearPendingEvents does before
     * emptying the list.
     */
    public final List<MotionEvent> pendingEvents;
    private AccessibilityAnnouncer deviceInfo;
    /**
     * Id of the pointer from the latest down; only this pointer's points are collected, and only
     * its up ends the gesture.
     */
    private int pointerId;
    /**
     * Maps keyboard-view coordinates to overlay coordinates; it is the identity until handle
     * computes it.
     */
    private Matrix transformMatrix;
    public final StrokeCollector strokeCollector;
    public final Runnable resetAction;
    /**
     * One KeyData reused for every HANDWRITING_START event.
     */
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
        strokeKeyData = new KeyData(ActionCodes.HANDWRITING_START, null, new StrokeList());
        resetAction = new HandwritingResetRunnable(this);
        eventConsumer = new HandwritingEventConsumer(this);
        layoutListener = new HandwritingLayoutListener(this);
        preferenceListener = new HandwritingPreferenceListener(this);
    }

    @Override
    public void initialize(Context context, IMotionEventHandlerDelegate handlerDelegate) {
        // Order matters: updateStrokeWidth and updateTimeout read preferences, so both run after
        // it is set. strokeCollector is handed the same resetAction that reset() runs.
        delegate = handlerDelegate;
        delegate.getKeyboard().addEventConsumer(eventConsumer);
        preferences = KeyboardPreferences.getInstance(context);
        preferences.registerListener(preferenceListener);
        strokeCollector.resetAction = resetAction;
        deviceInfo = AccessibilityAnnouncer.getInstance(context);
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

    @Override
    public void close() {
        // The view is detached first, while delegate is still set; the null branch of
        // setSoftKeyboardView unhooks the overlay's layout listener.
        setSoftKeyboardView(null);
        delegate.getKeyboard().removeEventConsumer(eventConsumer);
        strokeCollector.clear();

        if (preferences != null) {
            preferences.unregisterListener(preferenceListener);
            preferences = null;
        }
    }

    /**
     * True only for a down, or an accessibility hover enter, whose point lies inside the visible
     * overlay rectangle.
     */
    boolean isStartOfStroke(MotionEvent event) {
        boolean handwritingState = false;

        if (isDownAction(event)) {
            handwritingState = isInsideOverlay(event);
        }
        return handwritingState;
    }

    /**
     * Decides whether the gesture becomes handwriting; events outside the overlay never count. A
     * move counts only in state 1 and only for the tracked pointer, and it crosses when either
     * axis moves past its slop from downX/downY. For example, with slop 0.8 × 50 = 40, a 41-pixel
     * horizontal move returns true.
     */
    boolean isBeyondTouchSlop(MotionEvent event) {
        int beyondSlop = 0;

        if (isInsideOverlay(event)) {
            if (isDownAction(event)) {
                // A down inside the overlay is claimed at once when findTargetView returns null
                // for the action pointer.
                if (keyboardView.findTargetView(event, event.getActionIndex()) == null) {
                    beyondSlop = 1;
                }
            } else if (isMoveAction(event)) {
                int index;
                // Hover moves never cross the slop, so they cannot claim a gesture.
                if (event.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) {
                    if (state == 1) {
                        index = event.findPointerIndex(pointerId);
                        if (index != -1) {
                            if (Math.abs(event.getX(index) - downX) > touchSlopX) {
                                beyondSlop = 1;
                            } else if (Math.abs(event.getY(index) - downY) > touchSlopY) {
                                beyondSlop = 1;
                            }
                        }
                    }
                }
            }
        }

        return beyondSlop != 0;
    }

    @Override
    public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
        keyboardView = softKeyboardView;

        if (softKeyboardView != null) {
            // The cast expects the keyboard layout to hold a HandwritingOverlayView with this id;
            // if findViewById returns null, the next line throws.
            overlayView = ((HandwritingOverlayView) softKeyboardView.findViewById(R.id.handwriting_overlay_view));
            overlayView.layoutChangedListener = layoutListener;
            // visibleRect is refreshed here, but transformMatrix is recomputed only in handle, and
            // only when visibleRect is empty.
            overlayView.getLocalVisibleRect(visibleRect);
            updateStrokeWidth();
        } else {
            if (overlayView != null) {
                overlayView.layoutChangedListener = null;
            }
            overlayView = null;
        }

        StrokeCollector collector = strokeCollector;
        HandwritingOverlayView overlay = overlayView;
        // Strokes collected for the previous view are dropped; this method replaces the target
        // view only when a new overlay exists.
        collector.clear();
        if (overlay != null) {
            collector.targetView = overlay;
        }
    }

    @Override
    public void handle(MotionEvent event) {
        // Without an overlay no event is handled, and state is left unchanged.
        if (overlayView == null) {
            return;
        }
        if (visibleRect.isEmpty()) {
            overlayView.getLocalVisibleRect(visibleRect);
            ViewTransformUtil.computeTransformMatrix(transformMatrix, keyboardView, overlayView);
        }

        // The caller's event is copied so that transform does not alter it; the copy is recycled
        // at the end of this method.
        MotionEvent transformedEvent = MotionEvent.obtain(event);
        transformedEvent.transform(transformMatrix);

        if (isDownAction(transformedEvent)) {
            // A new down discards any events still buffered from an earlier gesture.
            clearPendingEvents();

            pointerId = transformedEvent.getPointerId(transformedEvent.getActionIndex());

            // A down inside the overlay where no key is found is claimed at once. One that lands
            // on a key moves to state 1, with slop taken from that key, and waits for a move to
            // cross it.
            if (isBeyondTouchSlop(transformedEvent)) {
                claimStroke();
            } else if (isStartOfStroke(transformedEvent)) {
                state = 1;
                downX = transformedEvent.getX();
                downY = transformedEvent.getY();
                setTouchSlopFromView(keyboardView.findTargetView(transformedEvent, transformedEvent.getActionIndex()));
            }
        } else if ((isMoveAction(transformedEvent)) && (state == 1) && (isBeyondTouchSlop(transformedEvent))) {
            claimStroke();
        }

        if (state != 0) {
            // A second copy is needed because transformedEvent is recycled before this method
            // returns.
            pendingEvents.add(MotionEvent.obtain(transformedEvent));

            // On the claiming event the whole buffer is replayed, including the down and every
            // move seen while undecided; after that, each event passes through the buffer alone.
            if (state == 2) {
                for (MotionEvent pendingEvent : pendingEvents) {
                    int pointerIndex = pendingEvent.findPointerIndex(pointerId);
                    if (pointerIndex != -1) {
                        if (isMoveAction(pendingEvent)) {
                            // A move's batched samples are added before its current position so
                            // that points stay in time order.
                            for (int i = 0; i < pendingEvent.getHistorySize(); i++) {
                                float x = pendingEvent.getHistoricalX(pointerIndex, i);
                                float y = pendingEvent.getHistoricalY(pointerIndex, i);

                                // isWithinTapRadius measures distance from the overlay origin
                                // (0,0), so samples within 3 units of that corner are dropped.
                                if (!isWithinTapRadius(x, y)) {
                                    strokeCollector.addPoint(x, y,
                                            pendingEvent.getHistoricalEventTime(i),
                                            pendingEvent.getHistoricalPressure(pointerIndex, i));
                                }
                            }
                        }
                        float x = pendingEvent.getX(pointerIndex);
                        float y = pendingEvent.getY(pointerIndex);
                        long time = pendingEvent.getEventTime();
                        float pressure = pendingEvent.getPressure(pointerIndex);

                        if (isDownAction(pendingEvent)) {
                            if ((!strokeCollector.hasActiveStroke()) && (delegate != null)) {
                                IMotionEventHandlerDelegate handlerDelegate = delegate;
                                // This event is built directly rather than through createEvent, so
                                // this class sets no sourceIndicator on it.
                                PooledKeyEvent keyEvent = PooledKeyEvent.obtain(strokeKeyData);
                                keyEvent.eventType = 3;
                                handlerDelegate.fireEvent(keyEvent);
                            }
                            StrokeCollector collector = strokeCollector;
                            // Down and up points are rounded to whole pixels before being stored
                            // here; move points go through addPoint instead.
                            float roundedX = Math.round(x);
                            float roundedY = Math.round(y);
                            collector.currentStroke.addPoint(roundedX, roundedY, time, pressure);
                            if (collector.targetView != null) {
                                collector.targetView.onPenDown(collector.currentStroke.getLastPoint());
                            }
                            collector.onStrokeStarted();
                        } else if (isMoveAction(pendingEvent)) {
                            if (!isWithinTapRadius(x, y)) {
                                strokeCollector.addPoint(x, y, time, pressure);
                            }
                        } else if ((isUpAction(pendingEvent)) && (strokeCollector.hasActiveStroke())) {
                            StrokeCollector collector = strokeCollector;
                            if (collector.hasActiveStroke()) {
                                float roundedX = Math.round(x);
                                float roundedY = Math.round(y);
                                collector.currentStroke.addPoint(roundedX, roundedY, time, pressure);
                                // The finished stroke is kept in completedStrokes, and a fresh
                                // Stroke then replaces currentStroke, so later points do not land
                                // in the finished stroke.
                                collector.completedStrokes.add(collector.currentStroke);

                                collector.strokeSamples.add(new StrokeSample(collector.currentStroke));
                                Stroke$Point lastPoint = collector.currentStroke.getLastPoint();

                                StrokeSpacingTracker spacingTracker = collector.speedTracker;
                                // strokeAlphas gains one entry per finished stroke, and its last
                                // two indices are used to pick the last two completed strokes, so
                                // both lists must stay the same length.
                                spacingTracker.strokeAlphas.add(Integer.valueOf(255));
                                if (spacingTracker.strokeCollector.completedStrokes.size() > 1) {
                                    int previousIndex = spacingTracker.strokeAlphas.size() - 2;
                                    int lastIndex = spacingTracker.strokeAlphas.size() - 1;
                                    int gap;
                                    if (spacingTracker.strokeCollector.completedStrokes.get(previousIndex).size() == 0) {
                                        gap = -1;
                                    } else if (spacingTracker.strokeCollector.completedStrokes.get(lastIndex).size() == 0) {
                                        gap = -1;
                                    } else {
                                        // The gap runs from the previous stroke's last point time
                                        // to this stroke's first point time.
                                        gap = (int) (spacingTracker.strokeCollector.completedStrokes.get(lastIndex).get(0).t
                                                - spacingTracker.strokeCollector.completedStrokes.get(previousIndex).getLastPoint().t);
                                    }
                                    // Running average of the gap between strokes, ignoring gaps above three times the average.
                                    if (gap <= spacingTracker.averageStrokeGap * 3) {
                                        spacingTracker.averageStrokeGap = (int) (gap * 0.3F + spacingTracker.averageStrokeGap * 0.7F);
                                    }
                                }
                                collector.currentStroke = new Stroke();

                                if (collector.targetView != null) {
                                    collector.targetView.onPenUp(lastPoint);
                                }
                                // Both times and the timeout anchor are reset before the
                                // collector's timeout is scheduled again.
                                collector.strokeStartTime = System.currentTimeMillis();
                                collector.lastPointTime = System.currentTimeMillis();
                                collector.timeoutAnchor = 0L;
                                collector.scheduleTimeout(0L);
                            }

                            collector.lastActivityTime = System.currentTimeMillis();
                            // Only the most recent completed stroke is sent, with the overlay size
                            // attached, so each up reports one stroke rather than the whole
                            // history.
                            StrokeList strokes = new StrokeList(strokeCollector.completedStrokes.size());

                            if (strokeCollector.completedStrokes.size() != 0) {
                                strokes.add(strokeCollector.completedStrokes.get(strokeCollector.completedStrokes.size() - 1));
                                strokes.setSize(overlayView.getWidth(), overlayView.getHeight());

                                if (delegate != null) {

                                    // A single stroke of at most five points, none with y above 50, is not sent.
                                    int skipStroke;

                                    // For example, a stroke of four points, all with y at or below
                                    // 50, is skipped. A sixth such point, or any point with y
                                    // above 50, means the stroke is sent.
                                    if (strokes.size() != 0) {
                                        if (strokes.size() > 1) {
                                            skipStroke = 0;
                                        } else {
                                            Stroke stroke = strokes.get(0);

                                            int pointCount = 0;
                                            skipStroke = 1;

                                            for (Stroke$Point point : stroke) {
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
                                        delegate.fireEvent(createEvent(new KeyData(ActionCodes.HANDWRITING_STROKE_LIST, null, strokes)));
                                    }
                                }
                            }
                        }
                    }
                }
                // Replayed events are released, so in state 2 the buffer is empty between calls.
                clearPendingEvents();
            }
        }

        // An up or cancel of the tracked pointer returns to state 0 after its points were
        // processed above. It also drops events still buffered, such as a tap on a key that never
        // crossed the slop.
        if (isUpAction(transformedEvent)) {
            endStroke();
        }

        transformedEvent.recycle();
    }

    final void setTouchSlop(float slopX, float slopY) {
        touchSlopX = slopX;
        touchSlopY = slopY;
    }

    void setTouchSlopFromView(View view) {
        if (view != null) {
            // Slop is 80% of the key under the down; for example, a 60×80 key gives 48 horizontal
            // and 64 vertical. With no key, the previous values remain.
            setTouchSlop(0.8F * view.getWidth(), 0.8F * view.getHeight());
        }
    }

    /**
     * Moves to state 2 and reports to the delegate through declareTargetHandler; delegate must
     * already be set by initialize.
     */
    private final void claimStroke() {
        state = 2;
        delegate.declareTargetHandler();
    }

    void endStroke() {
        state = 0;
        clearPendingEvents();
    }

    final boolean isInsideOverlay(MotionEvent event) {
        boolean insideOverlay = false;

        // A hidden overlay contains no point; coordinates are truncated to ints before the test
        // against visibleRect.
        if (overlayView.isShown()) {
            insideOverlay = visibleRect.contains((int) event.getX(), (int) event.getY());
        }
        return insideOverlay;
    }

    private static boolean isWithinTapRadius(float x, float y) {
        return Math.hypot(x, y) <= 3.0D;
    }

    /**
     * Events made here carry eventConsumer as their source and have eventType 3.
     */
    public final PooledKeyEvent createEvent(KeyData keyData) {
        PooledKeyEvent keyEvent = PooledKeyEvent.obtain(keyData);
        keyEvent.sourceIndicator = eventConsumer;
        keyEvent.eventType = 3;
        return keyEvent;
    }

    public final void cancelStroke() {
        if (strokeCollector.hasActiveStroke()) {
            strokeCollector.cancel();
        }
    }

    public final void updateStrokeWidth() {
        // The preference is a scale factor clamped to 0.5..2. It multiplies the overlay's base
        // widths, which the setters leave unchanged, so repeated calls do not compound: a base
        // maximum of 10 with scale 3 gives 20. preferences must be non-null, so this must not run
        // after close.
        float strokeWidth = preferences.getFloat(R.string.pref_key_handwriting_stroke_width_scale, 1.0F);
        strokeWidth = Math.min(Math.max(strokeWidth, 0.5F), 2.0F);

        if (overlayView != null) {
            overlayView.setMaxStrokeWidth(overlayView.maxStrokeWidth * strokeWidth);
            overlayView.setMinStrokeWidth(overlayView.minStrokeWidth * strokeWidth);
        }
    }

    public final void updateTimeout() {
        // Defaults to 800 and is clamped to 200..1500, so 100 becomes 200 and 2000 becomes 1500.
        float timeout = preferences.getFloat(R.string.pref_key_handwriting_timeout_ms, 800.0F);
        timeout = Math.min(Math.max(timeout, 200.0F), 1500.0F);

        strokeCollector.timeoutMs = (int) timeout;
    }

    private final void clearPendingEvents() {
        for (MotionEvent event : pendingEvents) {
            event.recycle();
        }
        pendingEvents.clear();
    }

    final boolean isDownAction(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            return true;
        }

        // Hover events stand in for touch only when deviceInfo reports accessibility enabled.
        // ACTION_POINTER_DOWN never counts as a down.
        if ((deviceInfo.accessibilityEnabled) && (actionMasked == MotionEvent.ACTION_HOVER_ENTER)) {
            return true;
        }

        return false;
    }

    private final boolean isUpAction(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_CANCEL) {
            return true;
        }

        if ((deviceInfo.accessibilityEnabled) && (actionMasked == MotionEvent.ACTION_HOVER_EXIT)) {
            return true;
        }

        // A pointer lifting ends the gesture only if it is the tracked one, whereas CANCEL and an
        // accessibility hover exit end it whatever the pointer.
        if ((actionMasked == MotionEvent.ACTION_UP) || (actionMasked == MotionEvent.ACTION_POINTER_UP)) {
            if (event.getPointerId(event.getActionIndex()) != pointerId) {
                return false;
            }
            return true;
        }

        return false;
    }

    private final boolean isMoveAction(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            return true;
        }

        if ((deviceInfo.accessibilityEnabled) && (actionMasked == MotionEvent.ACTION_HOVER_MOVE)) {
            return true;
        }

        return false;
    }
}
