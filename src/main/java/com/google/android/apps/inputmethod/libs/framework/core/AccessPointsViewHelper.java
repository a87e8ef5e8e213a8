/*
 * Tracks and drives the access points UI of the keyboard: a bar of access points, a more key that
 * opens a popup panel holding the rest, and the animations that hide them. The helper keeps the
 * shown state (accessPointsShown and moreAccessPointsOpen) and the two access point lists.
 * getAccessPoints reads that state, and updateAccessPointState pushes activation changes to the
 * bar first and then to the panel. hideAll and hideAccessPoints clear the state, close the panel,
 * and then either run a hide animation or restore the keyboard at once. Closing is reported
 * through the Delegate. currentAnimator holds the one animation in flight, which cancelAnimation
 * stops.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccessPoint;
import unnamed.AccessPointHintController;
import unnamed.AccessPointsAnimationState;
import unnamed.AccessibilityAnnouncer;
import unnamed.AnimationEndListener;
import unnamed.BarScaleAnimationListener;
import unnamed.BarScaleEndListener;
import unnamed.BarScaleResetListener;
import unnamed.DragDelegate;
import unnamed.Environment;
import unnamed.PooledKeyEvent;
import unnamed.PopupHandlerDelegate;

public final class AccessPointsViewHelper {
    /**
     * Holds the bar view, its expanded flag and the collapse and hide animators, which
     * hideAccessPoints inflates on first use and then reuses.
     */
    public final AccessPointsAnimationState animator;
    public AccessibilityAnnouncer toaster;
    public SoftKeyView moreKeyView;
    /**
     * Set while the popup panel is open; closeMoreAccessPoints acts only when it is true, so a
     * second close neither dismisses nor announces again.
     */
    public boolean moreAccessPointsOpen;
    public AccessPointsBar accessPointsBar;
    public AccessPointsPanel accessPointsPanel;
    /** The access point of the more key, which opens the panel of the other access points. */
    public AccessPoint currentAccessPoint;
    public final Context context;
    public final PopupSoftKeyboardHandler popupKeyboardHandler;
    public final AccessPointDragHandler accessPointDragHandler;
    public View accessPointsTrayView;
    public AccessPointHintController dragHandler;

    public final Delegate delegate;

    /**
     * When false, getAccessPoints returns an empty list whatever the two lists hold.
     */
    public boolean accessPointsShown;
    /**
     * A single shared listener instance, so hideAccessPoints can check whether a running animator
     * already has it and avoid adding it twice.
     */
    public final Animator.AnimatorListener animatorListener = new AnimationEndListener(this);
    public final List<AccessPoint> accessPoints = new ArrayList<>();
    public final List<AccessPoint> moreAccessPoints = new ArrayList<>();
    /**
     * The hide animation in flight, or null when none is running.
     */
    public Animator currentAnimator;
    public IPopupViewManager popupViewManager;
    public View keyboardContainer;
    public SoftKeyboardView softKeyboardView;
    public InputView inputView;
    public View animationTarget;
    /** The body keyboard view of the input view, over which the more access points panel opens. */
    public View anchorView;

    /**
     * The popup handler inflates keyboard_access_points_panel into popup_keyboard_view; both the
     * popup and drag handlers forward their events to the given delegate.
     */
    public AccessPointsViewHelper(Context context, Delegate delegate) {
        this.context = context;
        this.animator = new AccessPointsAnimationState(context);
        this.delegate = delegate;
        this.popupKeyboardHandler =
                new PopupSoftKeyboardHandler(
                        this.context,
                        new PopupHandlerDelegate(this, delegate),
                        R.xml.keyboard_access_points_panel,
                        R.id.popup_keyboard_view);
        this.accessPointDragHandler =
                new AccessPointDragHandler(context, new DragDelegate(delegate));
        this.toaster = AccessibilityAnnouncer.getInstance(this.context);
    }

    /**
     * Does nothing until a more key view has been set.
     */
    public final void updateSoftKeyDef(SoftKeyDef def) {
        if (this.moreKeyView != null) {
            this.moreKeyView.setSoftKeyDef(def);
        }
    }

    /**
     * When shown, builds a new list of the bar's access points, followed by the more access points
     * only while the panel is open. When hidden, it returns the immutable empty list, so callers
     * must not add to the result.
     */
    final List<AccessPoint> getAccessPoints() {
        List<AccessPoint> xlist;
        if (this.accessPointsShown) {
            xlist = new ArrayList<>();
            xlist.addAll(this.accessPoints);
            if (this.moreAccessPointsOpen) {
                xlist.addAll(this.moreAccessPoints);
            }
        } else {
            xlist = Collections.emptyList();
        }
        return xlist;
    }

    /**
     * The bar gets the first chance to handle the change; the panel is updated only when there is
     * no bar or the bar does not know the id. For example, an id that is neither a bar key nor the
     * more key falls through to the panel.
     */
    public final void updateAccessPointState(String accessPointId, boolean isActivated) {
        boolean handled = true;
        boolean handledByBar = false;
        if (this.accessPointsBar != null) {
            AccessPointsBar accessPointsBar = this.accessPointsBar;
            SoftKeyView softKeyView = accessPointsBar.accessPointViews.get(accessPointId);
            AccessPoint accessPoint = accessPointsBar.accessPoints.get(accessPointId);
            // An id without a bar view may still be the bar's more key, which has its own
            // activated state.
            if (softKeyView == null || accessPoint == null) {
                if (accessPointsBar.moreKeyId.equals(accessPointId)) {
                    accessPointsBar.setMoreKeyActivated(isActivated);
                } else {
                    handled = false;
                }
            } else {
                // The key def is replaced only when the new one differs from the current one; the
                // view is shown as activated only if the access point is activatable.
                if (!accessPointsBar.softKeyFactory.obtainKeyDef(accessPoint, isActivated, true).equals(softKeyView.getSoftKeyDef())) {
                    softKeyView.setSoftKeyDef(accessPointsBar.softKeyFactory.obtainKeyDef(accessPoint, isActivated, true));
                    softKeyView.setActivated(accessPoint.activatable && isActivated);
                }
            }
            // True only when a bar exists and it recognised the id.
            handledByBar = handled;
        }
        if (handledByBar || this.accessPointsPanel == null) {
            return;
        }
        AccessPointsPanel accessPointsPanel = this.accessPointsPanel;
        // The activated set is updated before the lookup, so it changes even when the panel holds
        // no access point with this id.
        if (isActivated) {
            accessPointsPanel.activatedIds.add(accessPointId);
        } else {
            accessPointsPanel.activatedIds.remove(accessPointId);
        }
        AccessPoint matchingAccessPoint = null;
        // The loop does not stop at the first match, so if ids repeat, the last matching access
        // point is the one used.
        for (AccessPoint candidate : accessPointsPanel.accessPoints) {
            if (candidate.id.equals(accessPointId)) {
                matchingAccessPoint = candidate;
            }
        }
        if (matchingAccessPoint != null) {
            SoftKeyView panelKeyView = accessPointsPanel.keyViews.get(accessPointId);
            if (panelKeyView != null) {
                panelKeyView.setSoftKeyDef(accessPointsPanel.softKeyFactory.obtainKeyDef(matchingAccessPoint, isActivated, false));
            }
        }
    }

    public final String getMoreAccessPointsLabel() {
        return this.context.getString(R.string.label_more_access_points);
    }

    /**
     * Dismisses the popup, announces the close through accessibility using the more label, and
     * then notifies the delegate.
     */
    public final void closeMoreAccessPoints() {
        if (this.moreAccessPointsOpen) {
            this.popupKeyboardHandler.dismissPopup();
            this.moreAccessPointsOpen = false;
            this.toaster.announce(this.context.getString(R.string.close_activities_or_extensions, getMoreAccessPointsLabel()), 1, 0);
            this.delegate.onMoreAccessPointsClosed();
        }
    }

    /**
     * Cancelling first leaves no started animator, so the call to hideAccessPoints(false) that
     * follows takes the immediate path and restores the keyboard. If the access points are hidden
     * but the panel is open, only the panel is closed.
     */
    public final void hideAll() {
        cancelAnimation();
        if (this.accessPointsShown) {
            hideAccessPoints(false);
        } else if (this.moreAccessPointsOpen) {
            closeMoreAccessPoints();
        }
    }

    /**
     * State is cleared before any animation. If an animator is already running, the shared end
     * listener is attached at most once and no new animation starts; otherwise a hide animation is
     * chosen or the keyboard is restored directly.
     */
    public final void hideAccessPoints(boolean useAnimation) {
        this.accessPointsShown = false;
        this.accessPoints.clear();
        this.moreAccessPoints.clear();
        closeMoreAccessPoints();
        if (this.currentAnimator != null && this.currentAnimator.isStarted()) {
            List<Animator.AnimatorListener> listeners = this.currentAnimator.getListeners();
            if (listeners != null && listeners.contains(this.animatorListener)) {
                return;
            }
            this.currentAnimator.addListener(this.animatorListener);
        } else {
            this.currentAnimator = null;
            // Animates only when the caller asks for it, animations are enabled, and the bar is
            // currently shown on screen.
            if (useAnimation) {
                AccessPointsAnimationState animationState = this.animator;
                if (Environment.areAnimationsEnabled() && animationState.bar != null && animationState.bar.isShown()) {
                    // Either the items fade out one by one or the whole tray scales out.
                    if (animationState.expanded) {
                        // The collapse animator is inflated once and reused; its listeners drive
                        // and then reset the bar's scale.
                        if (animationState.collapseAnimator == null) {
                            animationState.collapseAnimator = AnimatorInflater.loadAnimator(animationState.context, R.animator.access_points_item_fade_out);
                            ((ValueAnimator) animationState.collapseAnimator).addUpdateListener(new BarScaleAnimationListener(animationState));
                            animationState.collapseAnimator.addListener(new BarScaleResetListener(animationState));
                        }
                        this.currentAnimator = animationState.collapseAnimator;
                    } else {
                        if (animationState.hideAnimator == null) {
                            animationState.hideAnimator = AnimatorInflater.loadAnimator(animationState.context, R.animator.access_points_tray_out);
                            animationState.hideAnimator.addListener(new BarScaleEndListener(animationState));
                        }
                        // The pivot sits on the leading edge: the measured width in right-to-left
                        // layouts and 0 otherwise, so the tray shrinks toward its start.
                        animationState.bar.setPivotX(animationState.bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? animationState.bar.getMeasuredWidth() : 0.0F);
                        animationState.hideAnimator.setTarget(animationState.bar);
                        this.currentAnimator = animationState.hideAnimator;
                    }
                }
            }
            // When no animation was chosen, the keyboard is restored at once; otherwise the shared
            // listener is attached before the animation starts.
            if (this.currentAnimator != null) {
                this.currentAnimator.addListener(this.animatorListener);
                this.currentAnimator.start();
            } else {
                restoreKeyboard();
            }
        }
    }

    /**
     * Shows the keyboard container, hides the bar, and then notifies the delegate; each view step
     * is skipped if that view is null.
     */
    public final void restoreKeyboard() {
        if (this.keyboardContainer != null) {
            this.keyboardContainer.setVisibility(View.VISIBLE);
        }
        if (this.accessPointsBar != null) {
            this.accessPointsBar.setVisibility(View.GONE);
        }
        this.delegate.onAccessPointsClosed();
    }

    public final void cancelAnimation() {
        if (this.currentAnimator != null && this.currentAnimator.isStarted()) {
            this.currentAnimator.cancel();
        }
        // Cleared even when the animator was never started, so a later hide starts fresh.
        this.currentAnimator = null;
    }

    public final void cancelDrag() {
        if (this.dragHandler != null) {
            this.dragHandler.hideHint();
        }
    }

    /**
     * Callbacks through which the helper reports to its host and hands on key events and reorder
     * requests.
     */
    public interface Delegate {
        void onAccessPointsClosed();

        void updateAccessPointOrder(String accessPointId, int newOrder);

        void onMoreAccessPointsClosed();

        void onMoreAccessPointsShown(List<AccessPoint> list);

        void onAccessPointsShown(List<AccessPoint> list);
        void dispatchSoftKeyEvent(PooledKeyEvent pooledKeyEvent);

        boolean isAccessPointOpened(String accessPointId);
    }
}
