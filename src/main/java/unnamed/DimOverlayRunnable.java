/*
 * Posted after the search header animation ends, it dims the window behind the keyboard and shows
 * the dim overlay's popup sized to the space above its anchor, but only while the keyboard is
 * active.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

/**
 * Dims the window behind the keyboard and shows the overlay popup view sized to the space above
 * the anchor view.
 */
final class DimOverlayRunnable implements Runnable {

  DimOverlayRunnable(SearchAnimationEndCallback searchAnimationEndCallback) {
    this.callback = searchAnimationEndCallback;
  }
  @Override
  public final void run() {
    // If the keyboard is no longer active when this runs, nothing is dimmed or shown.
    if (callback.keyboard.isActive()) {
      DimOverlay bitmapDecoder = callback.keyboard.dimOverlay;
      Window window = SearchKeyboard.getWindow();
      if (window != null) {
        window.setDimAmount(0.43F);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view = bitmapDecoder.popupView;
        if (view != null) {
          ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
          if (layoutParams != null) {
            // The cast throws if the popup's layout params are not MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) layoutParams;
            Rect windowVisibleDisplayFrame = new Rect();
            Rect rectangle = new Rect();
            bitmapDecoder.anchorView.getWindowVisibleDisplayFrame(rectangle);
            ViewBoundsUtil.getBounds(bitmapDecoder.anchorView, windowVisibleDisplayFrame);
            // The first rect actually holds what ViewBoundsUtil.getBounds fills for the anchor and
            // the second the visible display frame, so height is anchor top minus frame top, e.g.
            // 650 and 50 give 600.
            marginLayoutParams.height =
                windowVisibleDisplayFrame.top - rectangle.top;
            // The params are reapplied before showing so the popup is laid out with the new
            // height.
            view.setLayoutParams(marginLayoutParams);
            bitmapDecoder.popupManager.showPopupView(view,
                                                     bitmapDecoder.anchorView,
                                                     1024, 0, 0, null);
          }
        }
      } else {
        Logger.warn("Keyboard is not attached to a window, cannot dim overlay");
      }
    }
  }

  public final SearchAnimationEndCallback callback;
}
