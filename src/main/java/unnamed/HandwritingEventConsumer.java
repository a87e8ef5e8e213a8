package unnamed;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingMotionEventHandler;

/**
 * Takes the delete key while strokes are on the overlay: the strokes are cleared instead of text.
 */
public final class HandwritingEventConsumer implements IEventConsumer {
    private final HandwritingMotionEventHandler handler;

    public HandwritingEventConsumer(HandwritingMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        KeyData key = (event.keyData == null || event.keyData.length == 0) ? null : event.keyData[0];
        StrokeCollector collector = handler.strokeCollector;
        if (key != null && key.keyCode == KeyEvent.KEYCODE_DEL
                && collector.hasActiveStroke()) {
            handler.resetAction.run();
            return true;
        }
        return false;
    }
}
