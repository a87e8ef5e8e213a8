/*
 * Forwards every touch on the view to the keyboard's touchListener when one is set. It always
 * returns false, so the event is not consumed here and the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.translate.TranslateKeyboard;

public final class KeyboardTouchListener implements View.OnTouchListener {
    public final TranslateKeyboard keyboard;

    public KeyboardTouchListener(TranslateKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.keyboard.touchListener != null) {
            this.keyboard.touchListener.onTouch(view, motionEvent);
        }
        return false;
    }
}
