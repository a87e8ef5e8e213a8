/*
 * Routes each popup view to one of two managers: a layer inside the anchor's own window when the
 * proxy shares the anchor's window token, or a separate popup window otherwise. When the proxy is
 * not yet attached, the show is deferred: a listener is registered on the proxy and recorded in
 * pendingViews, and it later calls showPopupDelegate. Dismissal cancels any such pending listener
 * before hiding. setAnchor must be called first, because the delegated show and dismissal do
 * nothing while anchorView is null.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

public final class CompositePopupViewManager implements IPopupViewManager {
  public View anchorView;
  public IncognitoOverlayController showCallback;
  public final PopupWindowManager windowManager;
  public final ContentPopupLayer layerManager;
  /**
   * Holds deferred shows keyed by popup view, with at most one listener per view, so a second
   * request for an unattached proxy is ignored while one is pending.
   */
  public ArrayMap<View, PendingPopupListener> pendingViews;

  public CompositePopupViewManager(Context context) {
    this.pendingViews = new ArrayMap<View, PendingPopupListener>();
    this.windowManager = new PopupWindowManager(context);
    this.layerManager = new ContentPopupLayer(context);
  }

  public final void setAnchor(View value) {
    anchorView = value;
    windowManager.setAnchorView(value);
    layerManager.setAnchorView(value);
  }

  @Override
  public final View inflatePopupView(int id) {
    return windowManager.inflatePopupView(id);
  }

  @Override
  public final void showPopupView(
      View view, View proxyView, int anchorMode,
      int flags, int groupId, Animator animator) {
    // Routing compares window tokens, so both the proxy and the anchor must be attached; if the
    // proxy is attached but the anchor is missing or detached, the request is dropped without
    // deferral.
    if (anchorView != null && proxyView.getWindowToken() != null
        && anchorView.getWindowToken() != null) {
      if (showCallback != null) {
        showCallback.updateOverlay(view);
      } else {
        // noop
      }
      showPopupDelegate(view, proxyView, anchorMode, flags, groupId, animator);
    } else if (proxyView.getWindowToken() == null && pendingViews.get(view) == null) {
      // Defer showing until the proxy view is attached to a window.
      PendingPopupListener listener = new PendingPopupListener(
          this, view, proxyView, anchorMode, flags, groupId, animator);
      proxyView.addOnAttachStateChangeListener(listener);
      pendingViews.put(view, listener);
    }
  }

  final void showPopupDelegate(
      View view, View proxyView, int anchorMode,
      int flags, int groupId, Animator animator) {
    if (anchorView != null) {
      // The same token means the proxy lives in the anchor's window, so the in-window layer hosts
      // it; any other token goes to a popup window.
      if (proxyView.getWindowToken() == anchorView.getWindowToken()) {
        layerManager.showPopupView(
            view, proxyView, anchorMode, flags, groupId, animator);
      } else {
        windowManager.showPopupView(
            view, proxyView, anchorMode, flags, groupId, animator);
      }
    } else {
      // noop
    }
  }

  @Override
  public final boolean isPopupViewShowing(View view) {
    return windowManager.isPopupViewShowing(view)
        || layerManager.isPopupViewShowing(view);
  }

  @Override
  public final void dismissPopupView(View view, Animator animator, boolean instant) {
    if (view != null) {
      // Cancels a deferred show for this view so the listener cannot show it after it has been
      // dismissed.
      PendingPopupListener listener = pendingViews.get(view);
      if (listener != null) {
        pendingViews.remove(view);
        listener.proxyView.removeOnAttachStateChangeListener(listener);
      } else {
        // noop
      }
      if (anchorView != null) {
        // The view's own token decides which manager owns it: a view hosted in the layer shares
        // the anchor's window.
        if (view.getWindowToken() == anchorView.getWindowToken()) {
          layerManager.dismissPopupView(view, animator, instant);
        } else {
          windowManager.dismissPopupView(view, animator, instant);
        }
      } else {
        // noop.
      }
    } else {
      // noop.
    }
  }
}
