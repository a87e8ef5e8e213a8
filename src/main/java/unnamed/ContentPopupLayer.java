/*
 * Shows popup views inside the anchor's own window by wrapping each in a frame and adding the
 * frames to a full-size root layer placed in the window's content frame. canShow attaches or moves
 * the root layer to the anchor's current window before each show. showAt then wraps a view once
 * and repositions its frame, converting screen coordinates to the layer's origin. Frames are
 * recycled through a small pool when views are hidden, and attachedViews records which views
 * currently sit in a frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.util.Pools;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A class managing positioning of a group of {@link View} by hosting each of
 * them in a {@link android.widget.FrameLayout} placed on a layer that is added
 * to the window's content view.
 * <p>
 * <em>Must</em> be attached prior to usage.
 * @see #setAnchorView
 */
public final class ContentPopupLayer extends BasePopupViewManager {
  public final Set<View> attachedViews = new HashSet<View>();
  public final int[] location = new int[2];
  /**
   * Keeps up to eight released frames for reuse; when the pool is full, a released frame is simply
   * not kept.
   */
  public final Pools.SimplePool<FrameLayout> framePool = new Pools.SimplePool<FrameLayout>(8);
  public final FrameLayout rootLayer = new FrameLayout(context);

  public ContentPopupLayer(Context context) {
    super(context);
    rootLayer.setLayoutDirection(0);
  }

  @Override
  public final void reset() {
    // Empties the layer and forgets every hosted view before detaching the layer itself; the
    // frames removed here are not returned to the pool.
    rootLayer.removeAllViews();
    attachedViews.clear();
    detachView(rootLayer);
    super.reset();
  }

  @Override
  protected final boolean canShow(View view, View proxyView) {
    // The layer can only go into an attached anchor's window, so it refuses when the base check
    // fails or the anchor has no window token.
    if (!super.canShow(view, proxyView)
        || anchorView == null || anchorView.getWindowToken() == null) {
      return false;
    } else if (rootLayer.getWindowToken() == anchorView.getWindowToken()) {
      // Pre-condition: anchorView has a window token.
      // noop
    } else {
      // The layer is in another window or in none, so it is moved into the anchor window's content
      // view, which must be a FrameLayout for the layer to match its size.
      View content = anchorView.getRootView().findViewById(android.R.id.content);
      boolean canAttachLayer = false;
      if (content != null && content instanceof FrameLayout) {
        detachView(rootLayer);
        ((FrameLayout) content).addView(rootLayer,
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        canAttachLayer = true;
      }
      if (!canAttachLayer) {
        return false;
      }
    }
    // Even with the layer in place, only a proxy in the same window as the layer can be shown
    // here.
    return proxyView.getWindowToken() == rootLayer.getWindowToken();
  }

  @Override
  protected final void showAt(View view, int[] xy, boolean background) {
    FrameLayout cover;
    // A view that is already hosted keeps its frame, so repeated calls only move it.
    if (attachedViews.contains(view)) {
      cover = (FrameLayout) view.getParent();
    } else {
      attachedViews.add(view);
      cover = framePool.acquire();
      if (cover == null) {
        cover = new FrameLayout(context);
      }
      // The view is removed from any previous parent first, because a view can have only one
      // parent.
      detachView(view);
      cover.addView(view);
      cover.setEnabled(view.isEnabled());
      // Background popups go to index 0 so they draw beneath the existing frames; the others are
      // appended on top.
      if (background) {
        rootLayer.addView(cover, 0);
      } else {
        rootLayer.addView(cover);
      }
    }
    // xy is in screen coordinates, so subtracting the layer's screen origin gives the offset
    // inside the layer; for example, xy (300, 900) with the layer at (0, 100) puts the frame at
    // (300, 800).
    rootLayer.getLocationOnScreen(location);
    cover.setX(xy[0] - location[0]);
    cover.setY(xy[1] - location[1]);
  }

  @Override
  protected final void hide(View view) {
    if (attachedViews.contains(view)) {
      // The frame is emptied before it goes back to the pool so it can host another view.
      FrameLayout cover = (FrameLayout) view.getParent();
      rootLayer.removeView(cover);
      cover.removeAllViews();
      attachedViews.remove(view);
      framePool.release(cover);
    }
  }

  @Override
  protected final void fillBounds(Rect bounds) {
    // Bounds come from the layer's parent view when the layer is attached, otherwise from the base
    // class.
    ViewParent parent = rootLayer.getParent();
    if (parent != null && parent instanceof View) {
      ViewBoundsUtil.getBounds((View) parent, bounds);
    } else {
      super.fillBounds(bounds);
    }
  }
}
