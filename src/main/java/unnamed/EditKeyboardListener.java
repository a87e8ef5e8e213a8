package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardSideFrame;

/** Starts resizing and moving the one-handed keyboard when the side frame's edit button is hit. */
public final class EditKeyboardListener implements View.OnClickListener {
    public final KeyboardSideFrame frame;
    public final View button;

    public EditKeyboardListener(KeyboardSideFrame frame, View button) {
        this.frame = frame;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (frame.listener != null) {
            frame.listener.startEditingKeyboard();
        }
    }
}
