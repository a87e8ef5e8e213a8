package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardSideFrame;

/** Expands a one-handed keyboard back to full width when the side frame's expand button is hit. */
public final class ExpandKeyboardListener implements View.OnClickListener {
    public final KeyboardSideFrame frame;

    public ExpandKeyboardListener(KeyboardSideFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        if (frame.listener != null) {
            frame.listener.expandKeyboard();
        }
    }
}
