package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Places popup views next to or over a proxy view; subclasses host them. The anchor mode holds,
 * per axis (bits 0-3 horizontal, bits 4-7 vertical), where the popup goes against the proxy:
 * 1 outside before it (left / above), 2 start edges aligned, 3 centered, 4 end edges aligned,
 * 5 outside after it (right / below), 6 same position and size; 0 is the same as 2.
 * {@link #KEEP_IN_BOUNDS} keeps the popup inside the bounds, {@link #BACKGROUND} shows it below the
 * other popups.
 */
public abstract class BasePopupViewManager implements IPopupViewManager {
  public static final int KEEP_IN_BOUNDS = 0x200;
  public static final int BACKGROUND = 0x400;

  public final Context context;
  public View anchorView;
  public final Set<View> shownViews = new HashSet<View>();
  private final int[] proxyLocation = new int[2];
  private final Rect bounds = new Rect();

  public BasePopupViewManager(Context context) {
    this.context = context;
  }

  /** Popups are shown in the window of this view; a new anchor drops the popups of the old one. */
  public void setAnchorView(View view) {
    if (anchorView != view) {
      reset();
      anchorView = view;
    }
  }

  @Override
  public View inflatePopupView(int layoutId) {
    // Inflated against a frame so that the layout's own size attributes are kept.
    return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
  }

  @Override
  public void showPopupView(
      View view, View proxyView, int anchorMode, int offsetX, int offsetY, Animator animator) {
    if (!canShow(view, proxyView)) {
      return;
    }
    int horizontal = anchorMode & 0xF;
    int vertical = (anchorMode >> 4) & 0xF;
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params == null) {
      params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    if (horizontal == 6) {
      params.width = proxyView.getWidth();
    }
    if (vertical == 6) {
      params.height = proxyView.getHeight();
    }
    view.setLayoutParams(params);
    view.measure(measureSpec(params.width), measureSpec(params.height));

    proxyView.getLocationOnScreen(proxyLocation);
    int[] xy = new int[] {
        place(horizontal, proxyLocation[0], proxyView.getWidth(), view.getMeasuredWidth()) + offsetX,
        place(vertical, proxyLocation[1], proxyView.getHeight(), view.getMeasuredHeight()) + offsetY};
    if ((anchorMode & KEEP_IN_BOUNDS) != 0) {
      fillBounds(bounds);
      xy[0] = Math.max(bounds.left, Math.min(xy[0], bounds.right - view.getMeasuredWidth()));
      xy[1] = Math.max(bounds.top, Math.min(xy[1], bounds.bottom - view.getMeasuredHeight()));
    }
    showAt(view, xy, (anchorMode & BACKGROUND) != 0);
    shownViews.add(view);
    if (animator != null) {
      animator.setTarget(view);
      animator.start();
    }
  }

  private static int measureSpec(int size) {
    return size >= 0
        ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
  }

  private static int place(int mode, int proxyStart, int proxySize, int size) {
    switch (mode) {
      case 1:
        return proxyStart - size;
      case 3:
        return proxyStart + (proxySize - size) / 2;
      case 4:
        return proxyStart + proxySize - size;
      case 5:
        return proxyStart + proxySize;
      default:
        return proxyStart;
    }
  }

  @Override
  public boolean isPopupViewShowing(View view) {
    return shownViews.contains(view);
  }

  @Override
  public void dismissPopupView(final View view, Animator animator, boolean instant) {
    if (!shownViews.remove(view)) {
      return;
    }
    if (animator != null && !instant) {
      animator.setTarget(view);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // A show during the animation keeps the view.
          if (!shownViews.contains(view)) {
            hide(view);
          }
        }
      });
      animator.start();
    } else {
      hide(view);
    }
  }

  /** Forgets every shown popup; subclasses take their hosts down first. */
  public void reset() {
    shownViews.clear();
  }

  protected boolean canShow(View view, View proxyView) {
    return view != null && proxyView != null
        && anchorView != null && anchorView.getWindowToken() != null;
  }

  /** Shows the view with its top-left corner at {@code xy} on the screen. */
  protected abstract void showAt(View view, int[] xy, boolean background);

  protected abstract void hide(View view);

  /** The screen area that popups are kept in: the anchor's window. */
  protected void fillBounds(Rect bounds) {
    ViewBoundsUtil.getBounds(anchorView.getRootView(), bounds);
  }

  /** Takes the view out of its parent, if it has one. */
  protected static void detachView(View view) {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }
}
