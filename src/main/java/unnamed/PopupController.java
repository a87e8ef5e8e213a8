/*
 * Shows, feeds touches to and hides a popup inside one container from the popup view manager.
 * showPopup takes the layout from the action or falls back to the default, and reuses an inflated
 * view cached by layout id. The PopupShowable then positions itself through a location array, and
 * the view manager shows the container with an optional animator. popupState holds the last
 * KeyData returned by init or handle. dismissPopup keeps the cache, while clearPopup empties it so
 * views are inflated again.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Controls showing, updating and dismissing popup views.
 */
public final class PopupController {
    public PressEffectPlayer pressEffectPlayer;
    public final AccessibilityAnnouncer accessibilityAnnouncer;
    public final IPopupViewManager viewManager;
    public final PopupAnimationHolder popupAnimators;
    public View popupView;
    public final View.OnClickListener clickListener;
    public ViewGroup popupContainer;
    /**
     * Maps a layout resource id to its inflated popup view; the view inflated by the constructor
     * is not stored here.
     */
    public SparseArray<View> viewCache = new SparseArray<>(2);
    public int defaultLayout;
    public int currentLayout;
    public KeyData popupState;
    public Context context;

    public PopupController(Context context, int popupLayoutId, IPopupViewManager popupViewManager,
            PopupAnimationHolder popupAnimators, View.OnClickListener clickListener) {
        this.context = context;
        this.pressEffectPlayer = PressEffectPlayer.getInstance(context);
        this.viewManager = popupViewManager;
        this.popupAnimators = popupAnimators;
        currentLayout = popupLayoutId;
        defaultLayout = popupLayoutId;
        this.clickListener = clickListener;
        // Created once; popup views are swapped inside this container.
        this.popupContainer = (ViewGroup) this.viewManager.inflatePopupView(R.layout.popup_window_root_view);

        if (popupLayoutId != 0) {
            this.popupView = View.inflate(context, popupLayoutId, null);
            this.popupContainer.addView(popupView);
        }

        accessibilityAnnouncer = AccessibilityAnnouncer.getInstance(context);
    }

    public final void showPopup(float touchX, float touchY, SoftKeyboardView targetKeyboardView, View parentView,
            Action popupAction, boolean longPress) {
        // The action's layout comes first and 0 means use the default; when both are 0 the popup
        // is dismissed instead.
        int newPopup = popupAction.popupLayout != 0 ? popupAction.popupLayout : defaultLayout;

        if (newPopup == 0) {
            dismissPopup();
        } else {
            if (newPopup != currentLayout) {
                currentLayout = newPopup;
                this.popupView = viewCache.get(currentLayout);

                if (popupView == null) {
                    this.popupView = View.inflate(context, currentLayout, null);
                    viewCache.put(currentLayout, popupView);
                }

                popupContainer.removeAllViews();
                popupContainer.addView(this.popupView);
            }

            // init fills this array, and slots 2, 0 and 1 (slot 2 set before the call) are passed
            // to showPopupView in that order.
            int[] location = new int[3];
            location[2] = 34;

            accessibilityAnnouncer.announce(context.getString(R.string.open_popup_content_desc), AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 0);

            PopupShowable popupView = (PopupShowable) this.popupView;
            popupView.setSubViewsOnClickListener(clickListener);
            // The last argument is true only for a long press whose action is a PRESS gesture.
            popupState = popupView.init(targetKeyboardView, parentView, touchX, touchY, popupAction, location,
                    longPress && popupAction.actionType == GestureType.PRESS);
            popupContainer.setVisibility(View.VISIBLE);

            PopupShowable popup = (PopupShowable) this.popupView;
            // Checked before showing so the popup can choose an animation for a container that is
            // already visible.
            boolean alreadyShowing = viewManager.isPopupViewShowing(popupContainer);
            Animator popupAnimator = popup.getShowPopupAnimation(popupAnimators, alreadyShowing);
            viewManager.showPopupView(popupContainer, parentView, location[2], location[0], location[1],
                    popupAnimator);

            // For long-press actions the haptic plays when the show animation ends, through
            // PressEffectListener, or right away when there is no animator.
            if (longPress && popupAction.actionType == GestureType.LONG_PRESS && pressEffectPlayer.isHapticsAvailable()) {
                if (popupAnimator != null) {
                    popupAnimator.addListener(new PressEffectListener(this, parentView));
                } else {
                    pressEffectPlayer.performHaptic(parentView, 2);
                }
            }
        }
    }

    public final boolean handleTouch(float motionX, float motionY, boolean isDown) {
        if (canAcceptMotion()) {
            // Returns true whenever the popup takes the motion, even if the new state is null.
            popupState = ((PopupShowable) this.popupView).handle(motionX, motionY, isDown);
            return true;
        }

        return false;
    }

    public final void dismissPopup() {
        // Announces closing only when the container is actually showing.
        if (viewManager.isPopupViewShowing(popupContainer)) {
            accessibilityAnnouncer.announce(context.getString(R.string.close_popup_content_desc), AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 0);
        }

        popupState = null;
        PopupShowable popup = (PopupShowable) this.popupView;

        if (popup != null) {
            popup.reset();
        }

        Animator hideAnimator = null;

        if (popup != null) {
            hideAnimator = popup.getHidePopupAnimation(popupAnimators);
        }

        // With an animator the view manager dismisses the container; otherwise it is only set GONE
        // and dismissPopupView is not called.
        if (hideAnimator != null) {
            viewManager.dismissPopupView(this.popupContainer, hideAnimator, false);
        } else {
            popupContainer.setVisibility(View.GONE);
        }
    }

    public final void clearPopup() {
        viewManager.dismissPopupView(popupContainer, null, false);
        this.popupView = null;
        // With currentLayout at 0, the next showPopup always takes the layout-change branch and
        // inflates a fresh view.
        this.currentLayout = 0;
        this.viewCache.clear();
    }

    public final boolean isPopupShowing() {
        // isShown also requires every ancestor to be visible.
        return this.popupView != null && this.popupView.isShown();
    }

    public final boolean canAcceptMotion() {
        return isPopupShowing() && ((PopupShowable) this.popupView).acceptMotionEvent();
    }
}
