/*
 * Keyboard delegate for a popup keyboard. It sends soft key events to the
 * PopupSoftKeyboardHandler's own delegate and returns that handler's popup view manager and
 * metrics; every other call falls to KeyboardDelegateAdapter.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;

public final class PopupKeyboardDelegate extends KeyboardDelegateAdapter {
    public final PopupSoftKeyboardHandler handler;

    public PopupKeyboardDelegate(PopupSoftKeyboardHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void dispatchSoftKeyEvent(PooledKeyEvent softKeyEvent) {
        this.handler.delegate.dispatchSoftKeyEvent(softKeyEvent);
    }

    @Override
    public final IPopupViewManager getPopupViewManager() {
        return this.handler.popupViewManager;
    }

    @Override
    public final Metrics getMetrics() {
        return this.handler.metrics;
    }
}
