package unnamed;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingMotionEventHandler;
import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingOverlayView;

/**
 * After the overlay moves or resizes, the handler measures it again on its next event.
 */
public final class HandwritingLayoutListener implements HandwritingOverlayView.OnLayoutChangedListener {
    private final HandwritingMotionEventHandler handler;

    public HandwritingLayoutListener(HandwritingMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLayoutChanged() {
        handler.visibleRect.setEmpty();
    }
}
