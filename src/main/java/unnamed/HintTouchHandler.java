/*
 * Decides whether a touch belongs to the hint by testing it against the anchor view's bounds, as
 * computed relative to the controller's hint view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ExpandAccessPointsHintView;

public final class HintTouchHandler implements ExpandAccessPointsHintView.TouchEventHandler {
  public final AccessPointHintController controller;
  public final View anchorView;

  public HintTouchHandler(AccessPointHintController c, View view) {
    controller = c;
    anchorView = view;
  }

  @Override
  public boolean shouldHandle(MotionEvent event) {
    AccessPointHintController c = controller;
    View view = anchorView;
    // A new Rect is filled on every call. The event's float coordinates are truncated to int
    // before the containment test, and Rect.contains excludes the right and bottom edges.
    Rect rect = new Rect();
    ViewBoundsUtil.getRelativeBounds(view, c.hintView, rect);
    return rect.contains((int) event.getX(), (int) event.getY());
  }
}
