package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardSideFrame;

/** Moves a one-handed keyboard to the other hand when the side frame's switch button is hit. */
public final class SwitchOneHandListener implements View.OnClickListener {
    public final KeyboardSideFrame frame;

    public SwitchOneHandListener(KeyboardSideFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        if (frame.listener != null) {
            frame.listener.switchToOtherHand();
        }
    }
}
