// Stand-in for the pano (TV) library's navigation controller (not served): turns a controller's horizontal stick into directional moves for its handler.
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public final class NavController {
  private static final float DEAD_ZONE = 0.2f;

  private final NavEventHandler handler;
  private float speed = 1f;

  public NavController(NavEventHandler handler) {
    this.handler = handler;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  /** The focus direction of a directional key, or 0 for any other key. */
  public static int mapKeyCode(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        return View.FOCUS_LEFT;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return View.FOCUS_RIGHT;
      case KeyEvent.KEYCODE_DPAD_UP:
        return View.FOCUS_UP;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        return View.FOCUS_DOWN;
      default:
        return 0;
    }
  }

  /** Sends a move for a stick pushed past the dead zone; the further it is pushed, the more keys it skips. */
  public boolean handleMotionEvent(MotionEvent event) {
    float x = event.getAxisValue(MotionEvent.AXIS_X);
    if (Math.abs(x) < DEAD_ZONE) {
      return false;
    }
    int count = (int) ((Math.abs(x) - DEAD_ZONE) * speed * 5);
    return handler.handleNavEvent(
        new DirectionalKeyEvent(x < 0 ? View.FOCUS_LEFT : View.FOCUS_RIGHT, count));
  }
}
