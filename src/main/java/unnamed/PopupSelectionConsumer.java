/*
 * Connects a popup selector's outcome back to the TV motion event handler. A chosen item dismisses
 * the popups and is sent as a long-press key event, while a null item or a cancel only dismisses
 * them.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.SelectorPopupView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.TVMotionEventHandler;

public final class PopupSelectionConsumer implements SelectorPopupView.SelectActionConsumer {
    public final TVMotionEventHandler handler;

    public PopupSelectionConsumer(TVMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void selectPopupItem(KeyData keyData) {
        this.handler.dismissPopups();
        if (keyData != null) {
            this.handler.sendKeyEvent(keyData, GestureType.LONG_PRESS);
        }
    }

    @Override
    public final void cancelSelection() {
        this.handler.dismissPopups();
    }
}
