package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandler;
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
    public final boolean launchFeature(String str, Map<String, Object> map) {
        if (manager.moreAccessPointId.equals(str)) {
            manager.needsRefresh = true;
            AccessPointsViewHelper helper = manager.viewHelper;
            if (!helper.moreAccessPointsShown && helper.accessPointsPanel != null
                    && helper.accessPointsPanel.getItemCount() > 0) {
                // Keeps the panel's layout direction in line with the root view.
                helper.accessPointsPanel.setLayoutDirection(helper.rootView.getLayoutDirection());
                PopupSoftKeyboardHandler popupHandler = helper.popupHandler;
                View anchorView = helper.anchorView;
                AccessPointAnimationHelper animationHelper = helper.animationHelper;
                Animator animator;
                // A null animator shows the popup without animation when animations are disabled.
                if (!AnimationSettings.isAnimationEnabled()) {
                    animator = null;
                } else {
                    // The fade-in animator is created once and reused.
                    if (animationHelper.panelItemsFadeIn == null) {
                        ValueAnimator fadeIn = (ValueAnimator) AnimatorInflater.loadAnimator(
                                animationHelper.context, R.animator.access_point_panel_items_fade_in);
                        fadeIn.addUpdateListener(new PanelItemsFadeInUpdateListener(animationHelper));
                        fadeIn.addListener(new PanelItemsFadeInListener(animationHelper));
                        animationHelper.panelItemsFadeIn = fadeIn;
                    }
                    animator = animationHelper.panelItemsFadeIn;
                }
                SoftKeyboardView view = popupHandler.getKeyboardView();
                popupHandler.popupViewManager.showPopupView(view, anchorView, 614, 0, 0, animator);
                MotionEventHandlerManager handlerManager = popupHandler.softKeyboard.handlerManager;
                HandlerFactory factory = HandlerFactory.getInstance(handlerManager.context);
                // Handler class names are registered with the factory before the loop below
                // creates handlers from it.
                for (int i = 0; i < handlerManager.handlerInfos.length; i++) {
                    if (handlerManager.handlerInfos[i].className != null) {
                        factory.register(handlerManager.owner, handlerManager.handlerInfos[i].className);
                    }
                }
                // Activates each handler and hands a pending initial event to the first one accepting it.
                for (int i = 0; i < handlerManager.handlers.length; i++) {
                    handlerManager.createHandler(factory, i, false);
                    IMotionEventHandler handler = handlerManager.getHandler(i);
                    if (handler != null) {
                        handler.activate();
                        // Once activeHandler is set, later handlers are skipped, so only the first
                        // handler that accepts the pending initial event receives it.
                        if (handlerManager.activeHandler == null && handlerManager.initialMotionEvent != null
                                && handler.acceptInitialEvent(handlerManager.initialMotionEvent)) {
                            handlerManager.handlingInitialEvent = true;
                            handlerManager.activeHandler = handler;
                            handler.setInitialMotionEvent(handlerManager.initialMotionEvent);
                        }
                    }
                }
                handlerManager.onActivated();
                // Marked activated only after onActivated has run.
                handlerManager.activated = true;
                // Set so repeated launches do not show the panel again until it is closed.
                helper.moreAccessPointsShown = true;
                helper.announcer.announce(helper.context.getString(
                        R.string.launch_activities_or_extensions, helper.getMoreAccessPointsLabel()), 1, 0);
                helper.delegate.onMoreAccessPointsShown(helper.moreAccessPoints);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean closeFeature(String str) {
        if (manager.moreAccessPointId.equals(str)) {
            manager.viewHelper.closeMoreAccessPoints();
            return true;
        }
        return false;
    }
}
