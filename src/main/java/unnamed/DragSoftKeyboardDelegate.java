package unnamed;

import android.view.MotionEvent;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.ISoftKeyboardViewDelegate;

/**
 * Stands in for the keyboard view's own delegate while an access point is dragged: the keys get
 * no touches, moves of the dragging pointer move the icon, and lifting it drops the icon.
 */
public final class DragSoftKeyboardDelegate implements ISoftKeyboardViewDelegate {
    public final AccessPointDragHandler handler;

    public DragSoftKeyboardDelegate(AccessPointDragHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean preHandleTouchEvent(MotionEvent event) {
        int index = handler.pointerIndex >= 0 && handler.pointerIndex < event.getPointerCount()
                ? handler.pointerIndex : event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_HOVER_MOVE:
                handler.updateDragPosition(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_HOVER_EXIT:
                handler.updateDragPosition(event.getX(index), event.getY(index));
                handler.endDrag();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getActionIndex() == index) {
                    handler.endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        preHandleTouchEvent(event);
    }

    @Override
    public void setInitialEvent(MotionEvent event) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        handler.endDrag();
    }
}
