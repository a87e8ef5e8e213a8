package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public boolean scrolledVertically;

    @Override
    public final boolean onDown(MotionEvent motionevent1)
    {
        // Reset at the start of every gesture.
        scrolledVertically = false;
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent1, MotionEvent motionevent2, float f, 
            float f1)
    {
        // Only a scroll whose vertical distance exceeds its horizontal one sets the flag and
        // consumes the event.
        if (Math.abs(f1) > Math.abs(f))
        {
            scrolledVertically = true;
            return true;
        } else
        {
            return false;
        }
    }
}
