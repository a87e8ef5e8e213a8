/*
 * Shows each popup view in its own popup window anchored to the anchor view, creating the window
 * and a wrapping frame the first time a view is shown and reusing them afterwards. showAt places
 * or moves the window at screen coordinates. hide dismisses the window and unwraps the view, and
 * reset does the same for every tracked window.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * A class managing positioning of a group of {@link View} by proxying each view
 * using {@link android.widget.PopupWindow}.
 * <p>
 * <em>Must</em> be attached prior to usage.
 * @see #setAnchorView
 */
public final class PopupWindowManager extends BasePopupViewManager {
  /**
   * One window per view; an entry exists from the first show until hide or reset.
   */
  public final Map<View, PopupWindow> popupWindows = new ArrayMap<View, PopupWindow>();

  public PopupWindowManager(Context context) {
    super(context);
  }

  @Override
  protected final void showAt(View view, int[] xy, boolean background) {
    PopupWindow window = popupWindows.get(view);
    if (window == null) {
      FrameLayout coverLayout = new FrameLayout(context);
      coverLayout.addView(view);
      coverLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

      // Touchability is read from the view only once, when the window is made; later changes to
      // the view's enabled state do not reach an existing window.
      boolean touchable = view.isEnabled();
      // The window is created non-focusable, so showing it does not take focus.
      window = new PopupWindow(
          coverLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, false);
      window.setTouchable(touchable);
      popupWindows.put(view, window);
    } else {
      // noop.
    }
    // The cast relies on the view sitting inside the FrameLayout cover; the gravity pins it to the
    // frame's top left.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    params.gravity = Gravity.TOP | Gravity.LEFT;
    // A view that fills its parent makes the window fill too; otherwise the window keeps wrapping
    // its content.
    if (params.width == FrameLayout.LayoutParams.MATCH_PARENT) {
      window.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    }
    if (params.height == FrameLayout.LayoutParams.MATCH_PARENT) {
      window.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
    }
    // A window that is already showing is moved in place at its current size instead of being
    // shown again.
    if (!window.isShowing()) {
      window.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0], xy[1]);
    } else {
      window.update(xy[0], xy[1], window.getWidth(), window.getHeight());
    }
  }

  @Override
  protected final void hide(View view) {
    PopupWindow window = popupWindows.get(view);
    if (window != null) {
      window.dismiss();
      // The view is taken out of its cover so a later show can wrap it in a fresh window.
      detachView(view);
      popupWindows.remove(view);
    } else {
      // noop
    }
  }

  @Override
  public final void reset() {
    for (Map.Entry<View, PopupWindow> entry : popupWindows.entrySet()) {
      entry.getValue().dismiss();
      detachView(entry.getKey());
    }
    popupWindows.clear();
    super.reset();
  }

  @Override
  public final boolean isPopupViewShowing(View view) {
    PopupWindow window = popupWindows.get(view);
    // Counts as showing only when the window is up and the base class's own check also passes.
    return window != null && window.isShowing()
        && super.isPopupViewShowing(view);
  }
}
