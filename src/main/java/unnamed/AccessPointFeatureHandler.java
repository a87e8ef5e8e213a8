/*
 * Handles launch and close requests for access points. It acts only on the manager's "more" access
 * point id and returns false for any other id, telling callers it did not handle the request. On
 * launch it marks the manager for refresh. If the more panel is closed and has items, it shows the
 * panel as a popup over the keyboard container, animated or not, then turns on the popup's touch
 * handling, records the open state, announces it and notifies the delegate.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Map;

public final class AccessPointFeatureHandler implements AccessPointsManager.IAccessPointFeatureHandler {

    public final AccessPointsManager manager;

    public AccessPointFeatureHandler(AccessPointsManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean launchFeature(String accessPointId, Map<String, Object> map) {
        // Returns true for the more id even when the panel is already open or empty, so the
        // request counts as handled without showing anything.
        if (manager.moreAccessPointId.equals(accessPointId)) {
            manager.needsRefresh = true;
            AccessPointsViewHelper helper = manager.viewHelper;
            if (!helper.moreAccessPointsOpen && helper.accessPointsPanel != null
                    && helper.accessPointsPanel.getAccessPointCount() > 0) {
                helper.accessPointsPanel.setLayoutDirection(helper.inputView.getLayoutDirection());
                PopupSoftKeyboardHandler popupHandler = helper.popupKeyboardHandler;
                View anchorView = helper.keyboardContainer;
                AccessPointsAnimationState animationHelper = helper.animator;
                Animator animator;
                // When animations are not allowed, showPopupView receives a null animator.
                if (!Environment.animationsAllowed) {
                    animator = null;
                } else {
                    // The fade-in animator is created once and reused.
                    if (animationHelper.expandAnimator == null) {
                        ValueAnimator fadeIn = (ValueAnimator) AnimatorInflater.loadAnimator(
                                animationHelper.context, R.animator.access_point_panel_items_fade_in);
                        fadeIn.addUpdateListener(new PanelAlphaUpdateListener(animationHelper));
                        fadeIn.addListener(new PanelFadeInListener(animationHelper));
                        animationHelper.expandAnimator = fadeIn;
                    }
                    animator = animationHelper.expandAnimator;
                }
                SoftKeyboardView view = popupHandler.getKeyboardView();
                popupHandler.popupViewManager.showPopupView(view, anchorView, 614, 0, 0, animator);
                // Turns on the popup keyboard's motion event handlers.
                popupHandler.keyboardViewHelper.activate();
                // Set after showing, so a repeated launch fails the guard above instead of showing
                // the popup a second time.
                helper.moreAccessPointsOpen = true;
                helper.toaster.announce(helper.context.getString(
                        R.string.launch_activities_or_extensions, helper.getMoreAccessPointsLabel()), 1, 0);
                helper.delegate.onMoreAccessPointsShown(helper.moreAccessPoints);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean closeFeature(String accessPointId) {
        // Only the more id is handled here; the view helper does the actual closing.
        if (manager.moreAccessPointId.equals(accessPointId)) {
            manager.viewHelper.closeMoreAccessPoints();
            return true;
        }
        return false;
    }
}
