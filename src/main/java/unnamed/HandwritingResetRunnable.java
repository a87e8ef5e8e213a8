package unnamed;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingMotionEventHandler;

/**
 * Ends a run of handwriting: the strokes are dropped and the end of handwriting is reported.
 */
public final class HandwritingResetRunnable implements Runnable {
    private final HandwritingMotionEventHandler handler;

    public HandwritingResetRunnable(HandwritingMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean hadStrokes = handler.strokeCollector.hasActiveStroke();
        handler.strokeCollector.clear();
        if (hadStrokes && handler.delegate != null) {
            handler.delegate.fireEvent(
                    handler.createEvent(HandwritingMotionEventHandler.HANDWRITING_KEY));
        }
    }
}
