package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class PagingTouchInterceptor {
  public Orientation orientation;
  public final int touchSlop;
  public float downY;
  public boolean intercepting;
  public float downX;

  public PagingTouchInterceptor(Context context) {
    this.orientation = Orientation.HORIZONTAL;
    this.touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
  }

  /**
   * After ACTION_DOWN resets the state, the first move or up past the slop makes the interceptor
   * take over. From then until the next down, each move or up is rewritten as ACTION_CANCEL.
   */
  public final void interceptTouch(MotionEvent event) {
    boolean pastSlop;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        this.downX = event.getX();
        this.downY = event.getY();
        this.intercepting = false;
        break;
      case MotionEvent.ACTION_UP:
        pastSlop = exceedsTouchSlop(event);
        if (pastSlop) {
          this.intercepting = true;
        }
        if (this.intercepting) {
          event.setAction(MotionEvent.ACTION_CANCEL);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        pastSlop = exceedsTouchSlop(event);
        if (pastSlop) {
          this.intercepting = true;
        }
        if (this.intercepting) {
          event.setAction(MotionEvent.ACTION_CANCEL);
        }
        break;
    }
  }

  private boolean exceedsTouchSlop(MotionEvent event) {
    // Only the axis of the current orientation is measured, and the check is strict. With a slop
    // of 16, a drift of 16 px does not intercept but 17 px does.
    return orientation == Orientation.HORIZONTAL? Math.abs(downX - event.getX()) > touchSlop : Math.abs(downY - event.getY()) > touchSlop;
  }
}
