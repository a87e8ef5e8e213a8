package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.textediting.widget.TextEditingPopupKeyboardHandler;

/**
 * Passes the key events of the text editing panel to the text editing extension.
 */
public final class TextEditingDelegate implements PopupSoftKeyboardHandler.Delegate {
    public final TextEditingPopupKeyboardHandler handler;

    public TextEditingDelegate(TextEditingPopupKeyboardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatchSoftKeyEvent(PooledKeyEvent keyEvent) {
        handler.delegate.dispatchSoftKeyEvent(keyEvent);
    }

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView) {
    }

    @Override
    public void onKeyboardViewDiscarded() {
    }
}
