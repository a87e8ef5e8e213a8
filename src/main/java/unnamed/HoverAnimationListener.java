package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointHoverAnimation;

/** Takes a finished hover view out of the drag popup for reuse, and hides a popup left waiting. */
public final class HoverAnimationListener implements AccessPointHoverAnimation.Listener {
    public final AccessPointDragHandler handler;

    public HoverAnimationListener(AccessPointDragHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onHoverAnimationEnd(View hoverView) {
        if (hoverView != null && handler.dragPopupView != null
                && hoverView.getParent() == handler.dragPopupView) {
            handler.dragPopupView.removeView(hoverView);
            handler.dragPopupView.recycledHoverViews.push(hoverView);
        }
        if (handler.popupHidden && handler.hoverAnimation.isIdle()) {
            handler.hidePopup();
        }
    }
}
