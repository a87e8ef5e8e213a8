package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/**
 * Touches on the editing popup outside the frame finish editing, as the exit button does; the
 * popup takes every touch so that no key under it is pressed while editing.
 */
public final class PopupTouchListener implements View.OnTouchListener {
    public final KeyboardEditingViewHelper helper;

    public PopupTouchListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && helper.editingView != null) {
            float x = event.getX();
            float y = event.getY();
            View frame = helper.editingView;
            boolean inside = x >= frame.getX() && x < frame.getX() + frame.getWidth()
                    && y >= frame.getY() && y < frame.getY() + frame.getHeight();
            if (!inside) {
                helper.dismiss();
                helper.delegate.onExitEditingKeyboard();
            }
        }
        return true;
    }
}
