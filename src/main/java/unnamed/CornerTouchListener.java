package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardEditingViewHelper;

/**
 * Dragging a corner of the editing frame scales the keyboard, keeping the opposite corner where
 * it is. The direction flags say which corner this is: left is 1 for a left corner, bottom is 1
 * for a bottom corner.
 */
public final class CornerTouchListener implements View.OnTouchListener {
    public final KeyboardEditingViewHelper helper;
    public int left;
    public int bottom;
    public float lastX;

    public CornerTouchListener(KeyboardEditingViewHelper helper) {
        this.helper = helper;
    }

    public final void setDirection(int left, int bottom) {
        this.left = left;
        this.bottom = bottom;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View frame = helper.editingView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int width = frame.getWidth();
                int height = frame.getHeight();
                if (width <= 0 || height <= 0) {
                    return true;
                }
                float deltaX = event.getRawX() - lastX;
                // A left corner grows the frame when dragged left, a right one when dragged right.
                float grow = left == 1 ? -deltaX : deltaX;
                int newWidth = Math.round(width + grow);
                newWidth = Math.max(helper.oneHandedMinWidth,
                        helper.oneHandedApareWidth > 0 ? Math.min(newWidth, helper.oneHandedApareWidth) : newWidth);
                if (newWidth == width) {
                    return true;
                }
                float scale = (float) newWidth / width;
                int newHeight = Math.round(height * scale);
                lastX = event.getRawX();
                int moveX = left == 1 ? width - newWidth : 0;
                int moveY = bottom == 1 ? 0 : height - newHeight;
                // A bottom corner moves the keyboard's bottom edge down as it grows; a top corner keeps it.
                helper.delegate.updateKeyboardScale(moveX, bottom == 1 ? newHeight - height : 0, scale);
                frame.getLayoutParams().width = newWidth;
                frame.getLayoutParams().height = newHeight;
                frame.setX(frame.getX() + moveX);
                frame.setY(frame.getY() + moveY);
                frame.requestLayout();
                return true;
            default:
                return true;
        }
    }
}
