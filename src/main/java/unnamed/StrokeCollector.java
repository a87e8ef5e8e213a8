package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingOverlayView;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.StrokeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the strokes of the handwriting overlay: the stroke being drawn and the completed ones,
 * shown on the target view. When no stroke starts within the timeout after a pen up, the reset
 * action runs.
 */
public final class StrokeCollector {
    public Stroke currentStroke = new Stroke();
    public final StrokeList completedStrokes = new StrokeList();
    public final List<StrokeSample> strokeSamples = new ArrayList<>();
    public final StrokeSpacingTracker speedTracker = new StrokeSpacingTracker(this);
    public HandwritingOverlayView targetView;
    public Runnable resetAction;
    public int timeoutMs = 800;
    public long strokeStartTime;
    public long lastPointTime;
    public long timeoutAnchor;
    public long lastActivityTime;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (resetAction != null) {
                resetAction.run();
            }
        }
    };

    /** A run of strokes is going on: a stroke is being drawn or completed ones are on the pad. */
    public boolean hasActiveStroke() {
        return !currentStroke.isEmpty() || !completedStrokes.isEmpty();
    }

    /** Strokes are collected while there is a view to draw them on. */
    public boolean isEnabled() {
        return targetView != null;
    }

    /** Adds a point to the stroke being drawn and draws it. */
    public void addPoint(float x, float y, long time, float pressure) {
        if (currentStroke.isEmpty()) {
            return;
        }
        currentStroke.addPoint(x, y, time, pressure);
        lastPointTime = System.currentTimeMillis();
        if (targetView != null) {
            targetView.onPenMove(currentStroke.getLastPoint());
        }
    }

    /** A stroke has begun: the pending timeout no longer applies. */
    public void onStrokeStarted() {
        handler.removeCallbacks(timeout);
        strokeStartTime = System.currentTimeMillis();
        lastPointTime = strokeStartTime;
    }

    /** Runs the reset action once the timeout, plus the given delay, passes with no new stroke. */
    public void scheduleTimeout(long delay) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs + delay);
    }

    /** Drops the stroke being drawn; the completed strokes stay. */
    public void cancel() {
        currentStroke = new Stroke();
        redraw();
    }

    /** Drops every stroke and wipes the view. */
    public void clear() {
        handler.removeCallbacks(timeout);
        currentStroke = new Stroke();
        completedStrokes.clear();
        strokeSamples.clear();
        speedTracker.strokeAlphas.clear();
        speedTracker.averageStrokeGap = 0;
        redraw();
    }

    private void redraw() {
        if (targetView != null) {
            targetView.drawStrokes(completedStrokes, speedTracker.strokeAlphas);
        }
    }
}
