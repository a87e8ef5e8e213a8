/*
 * Holds one deferred popup show request and carries it out through the manager's showPopupDelegate
 * once the proxy view is attached to a window. It acts only while it is still the manager's
 * recorded listener for its view and the attached view is its proxy. It then unregisters itself
 * and removes that record, so it runs once.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class PendingPopupListener implements View.OnAttachStateChangeListener {
  public final Animator animator;
  public final View proxyView;
  public final View view;
  public final CompositePopupViewManager owner;
  public final int anchorMode;
  public final int flags;
  public final int groupId;

  public PendingPopupListener(
      CompositePopupViewManager owner, View view, View proxyView, int anchorMode,
      int flags, int groupId, Animator animator) {
    this.owner = owner;
    this.view = view;
    this.proxyView = proxyView;
    this.anchorMode = anchorMode;
    this.groupId = groupId;
    this.flags = flags;
    this.animator = animator;
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    PendingPopupListener listener = owner.pendingViews.get(view);
    if (listener != null && listener.proxyView == v) {
      if (listener == this) {
        proxyView.removeOnAttachStateChangeListener(this);
        owner.pendingViews.remove(view);
        owner.showPopupDelegate(
            view, proxyView, anchorMode, flags, groupId, animator);
      } else {
        // noop.
      }
    }
  }

  /**
   * Detaching does nothing; the request stays pending until the next attach or a dismissal.
   */
  @Override
  public final void onViewDetachedFromWindow(View v) {
  }
}
