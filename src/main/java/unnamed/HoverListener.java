package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Takes hover events on the editing overlay, so that the keys under it are not announced. */
public final class HoverListener implements View.OnHoverListener {
    @Override
    public final boolean onHover(View view, MotionEvent event) {
        return true;
    }
}
