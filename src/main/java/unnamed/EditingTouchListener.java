package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/** Dragging the editing frame moves the keyboard by the same distance. */
public final class EditingTouchListener implements View.OnTouchListener {
    public final KeyboardEditingViewHelper helper;
    public float lastX;
    public float lastY;

    public EditingTouchListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                helper.setEditingActivated(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.round(event.getRawX() - lastX);
                int deltaY = Math.round(event.getRawY() - lastY);
                if (deltaX != 0 || deltaY != 0) {
                    lastX += deltaX;
                    lastY += deltaY;
                    view.setX(view.getX() + deltaX);
                    view.setY(view.getY() + deltaY);
                    // The keyboard's bottom padding grows as it moves up, so y goes the other way.
                    helper.delegate.updateKeyboardPosition(deltaX, -deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                helper.setEditingActivated(true);
                return true;
            default:
                return true;
        }
    }
}
