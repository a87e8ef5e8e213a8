/*
 * Handles view lifecycle for a popup soft keyboard. Views are inflated through the handler's popup
 * view manager, creation and discard are passed to the handler's delegate, and sizing uses a
 * height ratio of 1 with the handler's key text size ratio.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

public final class PopupKeyboardViewDelegate implements KeyboardViewHelper.Delegate {
    public final PopupSoftKeyboardHandler handler;

    public PopupKeyboardViewDelegate(PopupSoftKeyboardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onKeyboardViewCreated(SoftKeyboardView keyboardView, Layout2 viewDef) {
        this.handler.delegate.onKeyboardViewCreated(keyboardView);
    }

    @Override
    public final void onKeyboardViewDiscarded(Layout2 viewDef) {
        // Dismisses the popup before keyboardView is nulled below, because the dismiss call needs
        // that reference.
        this.handler.popupViewManager.dismissPopupView(this.handler.keyboardView, null, true);
        this.handler.delegate.onKeyboardViewDiscarded();
        this.handler.keyboardView = null;
    }

    @Override
    public final SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int keyboardViewId, ViewGroup convertView) {
        SoftKeyboardView softKeyboardView = (SoftKeyboardView) this.handler.popupViewManager.inflatePopupView(keyboardViewId);
        // Made clickable and enabled so the inflated view gets touch input.
        softKeyboardView.setClickable(true);
        softKeyboardView.setEnabled(true);
        return softKeyboardView;
    }

    @Override
    public final float getKeyboardHeightRatio() {
        return 1.0f;
    }

    @Override
    public final float getKeyTextSizeRatio() {
        return this.handler.keyboardOptions.keyTextSizeRatio;
    }

    @Override
    public final int getLayoutDirection() {
        return 0;
    }
}
