/*
 * Records whether the current touch gesture scrolled mostly vertically. The flag is cleared on
 * each down event and set by any scroll step whose vertical distance exceeds its horizontal
 * distance.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public boolean scrolledVertically;

    @Override
    public final boolean onDown(MotionEvent e)
    {
        scrolledVertically = false;
        // Returning true consumes the down event, so the detector keeps reporting the gesture.
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, 
            float distanceY)
    {
        // Ties go horizontal: distanceX 4 and distanceY 4 return false; distanceX 3 and distanceY
        // -5 set the flag.
        if (Math.abs(distanceY) > Math.abs(distanceX))
        {
            scrolledVertically = true;
            return true;
        } else
        {
            return false;
        }
    }
}
