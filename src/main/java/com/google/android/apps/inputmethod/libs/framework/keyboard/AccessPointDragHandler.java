/*
 * Drives dragging an access point icon out of the access points panel and onto a slot of the
 * access points bar. startDrag saves the keyboard view, bar and panel, installs a drag delegate on
 * the keyboard view, shows a full-screen popup holding a copy of the key's icon, and hides the
 * source key in the panel. updateDragPosition moves that icon, finds the bar slot under it, and
 * runs the hover and shift animations. endDrag drops the access point into the hovered slot, moves
 * the bar's last item to the panel, and reports both new orders through the Delegate.
 * hoveredKeyView decides whether endDrag drops or cancels, and endDrag restores the keyboard's own
 * delegate and clears the saved views.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointDragPopupView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.wear.R;

import java.util.HashSet;
import java.util.Set;

import unnamed.AccessPoint;
import unnamed.AccessPointMove;
import unnamed.AccessibilityAnnouncer;
import unnamed.DragSoftKeyboardDelegate;
import unnamed.Environment;
import unnamed.FlashAnimatorListener;
import unnamed.HoverAnimationListener;
import unnamed.OrderIconLayoutListener;
import com.google.common.base.Optional;
import unnamed.OrderAnimatorListener;
import unnamed.OrderUpdateAnimation;
import unnamed.AccessPointItemAnimator;
import unnamed.ScaleFloatProperty;
import unnamed.ViewBoundsUtil;

public final class AccessPointDragHandler {
    /**
     * The owner reports whether an access point is open and receives new orders. endDrag sends the
     * dropped access point's bar index and, for the item pushed out of the bar, an index after all
     * bar slots.
     */
    public static interface Delegate {
        boolean isAccessPointOpened(String accessPointId);
        void updateAccessPointOrder(String accessPointId, int newOrder);
    }

    public AccessPoint sourceAccessPoint;
    public final Context context;
    public final Delegate delegate;
    /**
     * Reusable x/y pair that updateDragPosition passes to transformPoint to map the pointer from
     * the keyboard view to the popup view.
     */
    public final float[] pointerPosition = new float[2];
    /**
     * Shared scratch rectangle: startDrag uses it for the fallback key center, and
     * updateDragPosition uses it for the dragged icon's bounds.
     */
    public final Rect scratchRect = new Rect();
    public SoftKeyboardView softKeyboardView;
    public ISoftKeyboardViewDelegate softKeyboardDelegate;
    public SoftKeyView sourceKeyView;
    public AccessPointsBar accessPointsBar;
    public AccessPointsPanel accessPointsPanel;
    public AccessPointDragPopupView dragPopupView;
    /**
     * Bar key currently under the dragged icon. If it is non-null at endDrag the access point is
     * dropped; if it is null the drag is cancelled and the source key reappears in the panel.
     */
    public SoftKeyView hoveredKeyView;

    public int popupLayoutId = popupLayoutResId;
    public IPopupViewManager popupViewManager;

    /**
     * Set when hidePopup could only hide the dragged icon because a hover animation was still
     * active; cleared on a full dismiss.
     */
    public boolean popupHidden;
    /**
     * Index of the pointer in the latest motion event, or -1 when no event was available when the
     * drag started.
     */
    public int pointerIndex;

    public static final int popupLayoutResId = R.layout.popup_access_point_drag;

    /**
     * Installed on the keyboard view for the length of a drag. The view's previous delegate is
     * kept in softKeyboardDelegate, and endDrag puts it back.
     */
    public final ISoftKeyboardViewDelegate dragDelegate = new DragSoftKeyboardDelegate(this);

    public final OrderUpdateAnimation orderUpdateAnimation;
    public final AccessPointHoverAnimation hoverAnimation;
    public final AccessPointItemAnimator itemAnimator;

    public AccessPointDragHandler(Context context, Delegate delegate) {
        this.context = context;
        this.delegate = delegate;
        hoverAnimation = new AccessPointHoverAnimation(this.context, new HoverAnimationListener(this));
        orderUpdateAnimation = new OrderUpdateAnimation(context);
        itemAnimator = new AccessPointItemAnimator(context);
    }

    /**
     * Sets popup view manager.
     */
    public final void setPopupViewManager(IPopupViewManager popupViewManager) {
        this.popupViewManager = popupViewManager;
        // The order animation shows its own popup through the same manager. startDrag uses the
        // manager without a null check, so this must be called first.
        orderUpdateAnimation.popupViewManager = popupViewManager;
    }

    /**
     * Starts drag action on the specific access point soft key.
     */
    public final void startDrag(
            SoftKeyboardView softKeyboardView,
            AccessPointsBar accessPointsBar,
            AccessPointsPanel accessPointsPanel,
            AccessPoint accessPoint) {

        // Reset states.
        if (sourceKeyView != null) {
            // An unfinished drag is ended first; if a slot was hovered, this drops the earlier
            // access point.
            endDrag();
        }

        // Save soft keyboard view and delegate.
        if (this.softKeyboardView != null) {
            // Restores the previously saved view's delegate before a new view is saved, so a
            // replaced view does not keep the drag delegate.
            this.softKeyboardView.setDelegate(this.softKeyboardDelegate);
        }

        this.softKeyboardView = softKeyboardView;

        // Read before the drag delegate is installed, so this holds the keyboard's own delegate
        // that endDrag restores.
        this.softKeyboardDelegate =
                (this.softKeyboardView == null) ? null : this.softKeyboardView.getDelegate();

        // Save access points bar.
        this.accessPointsBar = accessPointsBar;

        // Save access points panel.
        this.accessPointsPanel = accessPointsPanel;

        // Set item animator.
        itemAnimator.isRtl = accessPointsBar != null
                && accessPointsBar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // When the bar changes, the shifts on the old bar are reset before the animator is pointed
        // at the new one.
        if (itemAnimator.accessPointsBar != accessPointsBar) {
            if (itemAnimator.accessPointsBar != null) {
                itemAnimator.reset();
            }
            itemAnimator.accessPointsBar = accessPointsBar;
        }


        // Early exit if required components are not available.
        if (softKeyboardView == null || accessPointsBar == null || accessPointsPanel == null) {
            // Returns before sourceKeyView is set, so no drag is active and updateDragPosition
            // will ignore moves.
            return;
        }

        // Save source access point.
        sourceAccessPoint = accessPoint;

        // Save source soft key.
        sourceKeyView = accessPointsPanel.getKeyView(sourceAccessPoint.id);

        // Early exit if soft key is not available.
        if (sourceKeyView == null) {
            // No drag starts when the panel has no key for this id; a null sourceKeyView keeps
            // updateDragPosition inactive.
            return;
        }

        // Get event position
        float eventX;
        float eventY;

        // Use event in hover mode.
        MotionEvent motionEvent = AccessibilityAnnouncer.getInstance(context).touchExplorationEnabled
                ? softKeyboardView.getLatestHoverEvent() : softKeyboardView.getLatestMotionEvent();

        // With touch exploration on, the pointer comes as hover events, so the latest hover event
        // is used. getActionIndex selects the pointer that caused the event, and its coordinates
        // are in the keyboard view's frame.
        if (motionEvent != null) {
            pointerIndex = motionEvent.getActionIndex();
            eventX = motionEvent.getX(pointerIndex);
            eventY = motionEvent.getY(pointerIndex);
        } else {
            // Pointer index is unknown.
            pointerIndex = -1;

            // Use the center of the soft key as fallback if no event is available.
            ViewBoundsUtil.getRelativeBounds(sourceKeyView, softKeyboardView, scratchRect);
            // The fallback places the pointer at the key's center in keyboard-view coordinates;
            // for example, bounds (100,40)-(160,100) give (130,70).
            eventX = scratchRect.centerX();
            eventY = scratchRect.centerY();
        }

        // Inflate popup view if necessary.
        if (dragPopupView == null) {
            // Inflated once on the first drag and reused for every later drag.
            dragPopupView = (AccessPointDragPopupView) popupViewManager.inflatePopupView(popupLayoutId);
        }

        // Hide popup if it's showing.

        if (popupViewManager.isPopupViewShowing(dragPopupView)) {
            // A popup still showing from an earlier drag, for example one kept for a finishing
            // hover, is hidden before the popup is set up again.
            hidePopup();
        }

        // Set drag delegate.
        softKeyboardView.setDelegate(dragDelegate);

        // Setup drag popup.
        AccessPointDragPopupView popupView = dragPopupView;
        View sourceView = sourceKeyView;
        ViewGroup.LayoutParams popupLayoutParams = popupView.getLayoutParams();
        // The popup covers the whole screen so the icon can be placed anywhere. Setting startX and
        // startY to -1 marks that no drag start point has been recorded yet.
        popupLayoutParams.height = Environment.getScreenHeight(popupView.getContext());
        popupLayoutParams.width = Environment.getScreenWidth(popupView.getContext());
        popupView.setLayoutParams(popupLayoutParams);
        popupView.startX = -1.0F;
        popupView.startY = -1.0F;
        ImageView sourceIconView = (ImageView) sourceView.findViewById(R.id.icon);
        popupView.iconView.setImageDrawable(sourceIconView.getDrawable());
        ViewGroup.LayoutParams iconLayoutParams = popupView.iconView.getLayoutParams();
        // Measures the icon at its fixed layout width and height when these are positive, and with
        // a 0 spec (unspecified) otherwise, so its measured size is known before it is positioned.
        popupView.iconView.measure(
                iconLayoutParams.width > 0
                        ? View.MeasureSpec.makeMeasureSpec(iconLayoutParams.width, View.MeasureSpec.EXACTLY)
                        : 0,
                iconLayoutParams.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(iconLayoutParams.height, View.MeasureSpec.EXACTLY)
                        : 0);
        // Copies the source key's combined scale, so the dragged icon appears the same size as the
        // key's icon.
        popupView.dragView.setScaleX(ViewBoundsUtil.getTotalScaleX(sourceView));
        popupView.dragView.setScaleY(ViewBoundsUtil.getTotalScaleY(sourceView));
        int iconWidth = popupView.iconView.getMeasuredWidth();
        int iconHeight = popupView.iconView.getMeasuredHeight();
        Rect iconBounds = new Rect();
        ViewBoundsUtil.getRelativeBounds(sourceIconView, null, iconBounds);
        popupView.dragStarted = false;
        // Centers the popup icon horizontally on the source icon and raises it by three quarters
        // of its height. For example, a source center of (200,300) and a 40x40 icon give an origin
        // of (180,270).
        popupView.originX = iconBounds.centerX() - iconWidth / 2;
        popupView.originY = iconBounds.centerY() - (int) (iconHeight * 0.75);
        popupView.positionX = popupView.originX;
        popupView.positionY = popupView.originY;
        popupView.dragView.setVisibility(View.VISIBLE);
        popupView.setPosition(popupView.positionX, popupView.positionY);
        popupHidden = false;


        // Set popup visibility.

        popupViewManager.showPopupView(dragPopupView, softKeyboardView, 0, 0, 0, null);

        // Enter access points panel drag mode: hide the source key and let the others close the gap.
        AccessPointsPanel panel = accessPointsPanel;
        SoftKeyView draggedKeyView = sourceKeyView;
        // Stops a running shift first, so the start positions recorded below come from settled
        // layouts.
        if (panel.shiftAnimator != null && panel.shiftAnimator.isRunning()) {
            panel.shiftAnimator.cancel();
        }
        // Records each other key's current left edge and listens for its relayout. Once the source
        // key is GONE, the panel's shift animator can then slide the remaining keys from their old
        // positions to the new ones.
        for (int i = 0; i < panel.keyCount; i++) {
            SoftKeyView keyView = (SoftKeyView) panel.keyContainer.getChildAt(i);
            if (keyView != draggedKeyView) {
                keyView.addOnLayoutChangeListener(panel.layoutChangeListener);
                panel.startPositions.put(keyView, keyView.getLeft());
            }
        }
        draggedKeyView.setVisibility(View.GONE);
        panel.requestLayout();
        panel.createShiftAnimator().start();

        // Update drag position.
        updateDragPosition(eventX, eventY);
    }

    /**
     * Updates drag position.
     */
    public final void updateDragPosition(float x, float y) {

        // Early exit if not necessary.
        if (sourceKeyView == null
                || popupViewManager == null
                || !popupViewManager.isPopupViewShowing(dragPopupView)) {
            // Ignored unless a drag is active and its popup is showing, which also covers moves
            // that arrive after endDrag.
            return;
        }

        // Stores the pointer for transformPoint; the icon moves below use the raw x and y.
        pointerPosition[0] = x;
        pointerPosition[1] = y;

        // Convert event position and update popup offset.
        if (softKeyboardView != null) {

            // Convert the pointer position from the soft keyboard view to the popup view.
            ViewBoundsUtil.transformPoint(pointerPosition, softKeyboardView, dragPopupView);

            // Update drag popup position.
            if (dragPopupView != null) {
                Rect overlap = scratchRect;

                AccessPointDragPopupView popupView = dragPopupView;
                // The first move after startDrag records where the drag began; later moves only
                // reposition the icon.
                if (!popupView.dragStarted) {
                    popupView.startX = x;
                    popupView.startY = y;
                    popupView.moveTo(x, y);
                    popupView.dragStarted = true;
                } else {
                    popupView.moveTo(x, y);
                }

                // The dragged icon's bounds, measured against the same root as the bar's bounds,
                // form the area tested against the bar.
                ViewBoundsUtil.getRelativeBounds(popupView.iconView, null, popupView.iconBounds);
                overlap.set(popupView.iconBounds);

                // Find the access points bar slot under the dragged icon.
                LanguagePicker languagePicker;
                if (accessPointsBar != null) {
                    AccessPointsBar bar = accessPointsBar;
                    Optional hoverResult;
                    findSlot: {
                        // No slot is found when the icon area is empty or the bar has no slots.
                        if (overlap != null && !overlap.isEmpty() && bar.slotCount != 0) {
                            ViewBoundsUtil.getRelativeBounds(bar, null, bar.barBounds);
                            // Vertical overlap test: the two centers may be no farther apart than
                            // the sum of half-heights. For example, a 40-high icon centered at
                            // y=500 and a 60-high bar centered at y=540 give 40 <= 20+30, so they
                            // overlap.
                            if (Math.abs(overlap.centerY() - bar.barBounds.centerY())
                                    <= overlap.height() / 2 + bar.barBounds.height() / 2) {
                                int centerX = overlap.centerX();
                                boolean isRtl = bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                                int barLeft = bar.barBounds.left;
                                // Starts at the center of the leftmost slot on screen, which is
                                // the last child in RTL; each loop step moves one slot width to
                                // the right.
                                int slotCenterX = bar.getChildAt(isRtl ? bar.slotCount - 1 : 0).getLeft()
                                        + barLeft + bar.slotWidth / 2;
                                for (int slot = 0; slot < bar.slotCount; slot++) {
                                    // A slot matches when the icon center is within half a slot
                                    // width of the slot center. With slotWidth 80 and a first
                                    // center of 40, an icon center of 130 misses slot 0 (90 > 40)
                                    // and hits slot 1 (centered at 120).
                                    if (Math.abs(centerX - slotCenterX) <= bar.slotWidth / 2) {
                                        SoftKeyView slotKeyView = (SoftKeyView) bar.getChildAt(
                                                isRtl ? bar.slotCount - slot - 1 : slot);
                                        int slotCenterY = bar.barBounds.top + slotKeyView.getTop()
                                                + slotKeyView.getHeight() / 2;
                                        // Carries the hovered key view and the slot center that
                                        // the hover view is placed on.
                                        hoverResult = Optional.of(
                                                new LanguagePicker(slotKeyView, slotCenterX, slotCenterY));
                                        break findSlot;
                                    }
                                    slotCenterX += bar.slotWidth;
                                }
                            }
                        }
                        // Reached only when no slot matched or an earlier overlap test failed.
                        hoverResult = Optional.absent();
                    }
                    languagePicker = (LanguagePicker) hoverResult.orNull();
                } else {
                    languagePicker = null;
                }

                SoftKeyView newHoveredKeyView =
                        (languagePicker != null) ? languagePicker.anchorView : null;

                // Early exit if no hovering needs to be updated.
                if (newHoveredKeyView != hoveredKeyView) {

                    // End hover on previous soft key.
                    if (hoveredKeyView != null) {
                        // Stopping the previous hover either removes its pending delayed start or
                        // plays its cancel-hover animation.
                        hoverAnimation.stopHover(hoveredKeyView);
                    }

                    hoveredKeyView = newHoveredKeyView;

                    // Start hover on new soft key.
                    if (languagePicker != null && hoveredKeyView != null && dragPopupView != null) {

                        // Fetch a hover view from drag view.
                        AccessPointDragPopupView hoverParent = dragPopupView;
                        int hoverX = languagePicker.offsetX;
                        int hoverY = languagePicker.offsetY;
                        View hoverView = null;
                        // With no hover layout set, no hover view is created and no hover is
                        // queued, but the bar items still shift.
                        if (hoverParent.hoverViewLayoutId != 0) {
                            // Reuses a recycled hover view when one exists; otherwise inflates a
                            // new one without attaching it yet.
                            if (!hoverParent.recycledHoverViews.isEmpty()) {
                                hoverView = hoverParent.recycledHoverViews.pop();
                            } else {
                                hoverView = LayoutInflater.from(hoverParent.getContext())
                                        .inflate(hoverParent.hoverViewLayoutId, hoverParent, false);
                            }
                            // The hover view is a square sized to the larger scaled side of the
                            // dragged icon; for example, a 40x30 icon at scale 1.5 gives 60. The
                            // translation centers it on the slot center.
                            int hoverSize = Math.max(
                                    (int) (hoverParent.iconView.getMeasuredWidth() * hoverParent.dragView.getScaleX()),
                                    (int) (hoverParent.iconView.getMeasuredHeight() * hoverParent.dragView.getScaleY()));
                            ViewGroup.LayoutParams hoverLayoutParams = hoverView.getLayoutParams();
                            hoverLayoutParams.height = hoverSize;
                            hoverLayoutParams.width = hoverSize;
                            hoverView.setLayoutParams(hoverLayoutParams);
                            hoverView.setTranslationX(hoverX - hoverSize / 2);
                            hoverView.setTranslationY(hoverY - hoverSize / 2);
                            hoverView.setVisibility(View.INVISIBLE);
                            // Added at index 0 so it lies beneath the dragged icon, and kept
                            // INVISIBLE for now.
                            hoverParent.addView(hoverView, 0);
                        }

                        // Start hover animation on the new hover view after a short delay.
                        if (hoverView != null) {
                            AccessPointHoverAnimation animation = hoverAnimation;
                            // Does nothing when this key already owns the pending hover or its
                            // hover is currently being cancelled.
                            if (animation.hoverView != newHoveredKeyView
                                    && animation.cancelingView != newHoveredKeyView) {
                                // A pending hover for a different key is unposted, and its hover
                                // view is handed to the listener before the new hover is queued.
                                if (animation.hoverView != null) {
                                    animation.handler.removeCallbacks(animation.hoverRunnable);
                                    animation.listener.onHoverAnimationEnd(animation.hoverView);
                                }
                                animation.hoveredView = newHoveredKeyView;
                                animation.hoverView = hoverView;
                                // The hover only starts if no stopHover for this key arrives
                                // within 200 ms.
                                animation.handler.postDelayed(animation.hoverRunnable, 200L);
                            }
                        }

                        // Shift the bar items from the hovered slot on.
                        if (accessPointsBar != null) {
                            AccessPointItemAnimator animator = itemAnimator;
                            int index = accessPointsBar.indexOfKey(newHoveredKeyView);
                            int count = animator.accessPointsBar.slotCount;
                            // Keys from the hovered slot to the end of the bar shift one key width
                            // (negative in RTL) to open a gap. Keys already shifted that are still
                            // in range keep their animation, and keys now out of range are
                            // restored. For example, moving from slot 1 to slot 2 restores slot 1
                            // and leaves slots 2 onward shifted.
                            if (index >= 0 && index < count) {
                                Set<View> previouslyShifted = new HashSet<>(animator.shiftedViews);
                                animator.shiftedViews.clear();
                                for (; index < count; index++) {
                                    View itemView = animator.accessPointsBar.getKeyViewAt(index);
                                    if (previouslyShifted.contains(itemView)) {
                                        previouslyShifted.remove(itemView);
                                    } else {
                                        // A restore animation still running on this key is
                                        // cancelled, so the shift starts from the key's current
                                        // translation.
                                        if (animator.restoreAnimators.containsKey(itemView)) {
                                            animator.restoreAnimators.get(itemView).cancel();
                                        }
                                        ObjectAnimator shiftAnimator =
                                                animator.createAnimator(itemView, animator.shiftAnimatorRes);
                                        shiftAnimator.setFloatValues(itemView.getTranslationX(),
                                                animator.isRtl
                                                        ? (float) -itemView.getMeasuredWidth()
                                                        : itemView.getMeasuredWidth());
                                        shiftAnimator.start();
                                        animator.shiftAnimators.put(itemView, shiftAnimator);
                                    }
                                    animator.shiftedViews.add(itemView);
                                }
                                for (View itemView : previouslyShifted) {
                                    animator.restoreView(itemView);
                                }
                            }
                        }
                    } else {

                        // Reset previous animation if no soft key is being hovered.
                        AccessPointItemAnimator animator = itemAnimator;
                        // When the icon leaves all slots, every shifted item is restored and the
                        // set is emptied.
                        for (View itemView : animator.shiftedViews) {
                            animator.restoreView(itemView);
                        }
                        animator.shiftedViews.clear();
                    }
                }
            }
        }
    }

    /**
     * Ends drag action, move the access point to the correct place.
     */
    public final void endDrag() {

        // Update indices if dropping.
        if (hoveredKeyView != null) {

            // Find new index of the source access point.
            int insertionIndex = accessPointsBar.indexOfKey(hoveredKeyView);

            // Insert the source access point into the bar; the last item of the bar overflows.
            AccessPointsBar bar = accessPointsBar;
            // A hovered key exists only after startDrag has saved the bar, panel and source access
            // point, so these are read without null checks.
            AccessPoint accessPoint = sourceAccessPoint;
            boolean sourceOpened = delegate.isAccessPointOpened(sourceAccessPoint.id);
            Optional accessPointMoveOptional;
            // Only a valid slot index inserts. The bar keeps its slot count by removing its last
            // child and adding the dropped key at the index.
            if (insertionIndex >= 0 && insertionIndex < bar.slotCount) {
                SoftKeyView lastKeyView = (SoftKeyView) bar.getChildAt(bar.slotCount - 1);
                // The removed last key's bounds are kept as the start point of the overflow
                // animation.
                ViewBoundsUtil.getRelativeBounds(lastKeyView, null, bar.removedKeyBounds);
                // Reverse lookup of the last child's id in accessPointViews; removedId stays null
                // when no entry maps to that view.
                int keyViewCount = bar.accessPointViews.size();
                int i = 0;
                String removedId;
                while (true) {
                    if (i >= keyViewCount) {
                        removedId = null;
                        break;
                    }
                    if (bar.accessPointViews.valueAt(i) == lastKeyView) {
                        removedId = bar.accessPointViews.keyAt(i);
                        break;
                    }
                    i++;
                }
                AccessPoint removedAccessPoint = bar.accessPoints.remove(removedId);
                bar.accessPointViews.remove(removedId);
                bar.removeView(lastKeyView);
                SoftKeyView insertedKeyView = bar.softKeyFactory.createKeyView(bar);
                insertedKeyView.setSoftKeyDef(
                        bar.softKeyFactory.obtainKeyDef(accessPoint, sourceOpened, true));
                bar.accessPointViews.put(accessPoint.id, insertedKeyView);
                bar.accessPoints.put(accessPoint.id, accessPoint);
                // Makes the inserted key exactly one slot wide.
                insertedKeyView.getLayoutParams().width = bar.slotWidth;
                bar.addView(insertedKeyView, insertionIndex);
                accessPointMoveOptional = Optional.of(new AccessPointMove(removedAccessPoint,
                        bar.removedKeyBounds.centerX(), bar.removedKeyBounds.centerY()));
            } else {
                accessPointMoveOptional = Optional.absent();
            }

            // Unwrap move.
            AccessPointMove accessPointMove = (AccessPointMove) accessPointMoveOptional.orNull();

            // Fetch removed access point.
            AccessPoint shiftedAccessPoint =
                    (accessPointMove != null) ? accessPointMove.accessPoint : null;

            // Flash target soft key.
            AccessPointItemAnimator animator = itemAnimator;
            animator.reset();
            View targetView = animator.accessPointsBar.getKeyViewAt(insertionIndex);
            // The flash animator is created once with a scale property and then reused; a running
            // flash is cancelled before it is pointed at the dropped key.
            if (animator.flashAnimator == null) {
                ObjectAnimator flashAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(animator.context,
                        R.animator.access_points_bar_item_flash_animator);
                flashAnimator.setProperty(new ScaleFloatProperty("scale"));
                flashAnimator.addListener(new FlashAnimatorListener());
                animator.flashAnimator = flashAnimator;
            }
            if (animator.flashAnimator.isStarted()) {
                animator.flashAnimator.cancel();
            }
            animator.flashAnimator.setTarget(targetView);
            animator.flashAnimator.start();

            // Reports the dropped access point's bar position; for example, dropping on the third
            // slot reports order 2.
            delegate.updateAccessPointOrder(sourceAccessPoint.id, insertionIndex);

            // Remove the source access point from the panel.
            AccessPointsPanel panel = accessPointsPanel;
            String sourceId = sourceAccessPoint.id;
            AccessPoint panelAccessPoint = null;
            // When the loop ends, panelAccessPoint holds the last entry whose id equals the source
            // id, or null when none does.
            for (AccessPoint candidate : panel.accessPoints) {
                if (!candidate.id.equals(sourceId)) {
                    candidate = panelAccessPoint;
                }
                panelAccessPoint = candidate;
            }
            panel.accessPoints.remove(panelAccessPoint);
            // Removes the source key from both keyViews and the panel's container.
            panel.keyContainer.removeView(panel.keyViews.remove(sourceId));

            // Animate overflowed access point.
            if (shiftedAccessPoint != null) {

                OrderUpdateAnimation orderAnimation = orderUpdateAnimation;
                // The overflow animation starts at the center of the bar key that was removed.
                orderAnimation.startPosition[0] = accessPointMove.centerX;
                orderAnimation.startPosition[1] = accessPointMove.centerY;

                // Insert the overflowing access point into the panel.
                AccessPointsPanel targetPanel = accessPointsPanel;
                boolean shiftedOpened = delegate.isAccessPointOpened(shiftedAccessPoint.id);
                SoftKeyView shiftedKeyView = targetPanel.softKeyFactory.createKeyView(targetPanel.keyContainer);
                shiftedKeyView.setSoftKeyDef(
                        targetPanel.softKeyFactory.obtainKeyDef(shiftedAccessPoint, shiftedOpened, false));
                // Added as GONE, then revealed through showKeyView.
                shiftedKeyView.setVisibility(View.GONE);
                targetPanel.keyContainer.addView(shiftedKeyView);
                targetPanel.showKeyView(shiftedKeyView);
                targetPanel.keyViews.put(shiftedAccessPoint.id, shiftedKeyView);
                targetPanel.accessPoints.add(shiftedAccessPoint);
                // Every panel key gets one scale computed from the new key count, because adding a
                // key can change the size that fits.
                int panelKeyCount = targetPanel.keyViews.size();
                float keyScale = targetPanel.computeKeyScale(panelKeyCount);
                for (int i = 0; i < panelKeyCount; i++) {
                    targetPanel.setKeyScale((View) targetPanel.keyViews.valueAt(i), keyScale);
                }

                // The overflowed access point goes after all the bar items.
                int barCount = accessPointsBar.slotCount;
                AccessPointsPanel orderPanel = accessPointsPanel;
                String shiftedId = shiftedAccessPoint.id;
                int panelIndex = 0;
                // Finds the pushed-out access point's position in the panel list. Its order is
                // that position plus the bar's slot count; for example, 4 slots and position 3
                // give order 7.
                while (true) {
                    if (panelIndex >= orderPanel.accessPoints.size()) {
                        panelIndex = -1;
                        break;
                    }
                    if (orderPanel.accessPoints.get(panelIndex).id.equals(shiftedId)) {
                        break;
                    }
                    panelIndex++;
                }
                int overflowIndex = barCount + panelIndex;

                // Show a popup icon moving from the bar to the panel.
                OrderUpdateAnimation moveAnimation = orderUpdateAnimation;
                // The order animation's popup and icon view are created once and reused; the icon
                // alpha comes from a resource.
                if (moveAnimation.popupView == null) {
                    moveAnimation.popupView =
                            moveAnimation.popupViewManager.inflatePopupView(moveAnimation.popupLayoutId);
                    moveAnimation.iconView = (ImageView) moveAnimation.popupView.findViewById(R.id.icon);
                    moveAnimation.iconView.setImageAlpha(
                            moveAnimation.context.getResources().getInteger(R.integer.access_point_icon_alpha));
                }
                ViewGroup.LayoutParams moveLayoutParams = moveAnimation.popupView.getLayoutParams();
                moveLayoutParams.height = Environment.getScreenHeight(moveAnimation.context);
                moveLayoutParams.width = Environment.getScreenWidth(moveAnimation.context);
                moveAnimation.popupView.setLayoutParams(moveLayoutParams);
                // Shows the new key's first icon, or clears the image when setIcon rejects it.
                Object icon = shiftedKeyView.getSoftKeyDef().icons[0];
                if (!SoftKeyView.setIcon(moveAnimation.iconView, icon)) {
                    moveAnimation.iconView.setImageDrawable(null);
                }
                moveAnimation.iconView.setScaleX(ViewBoundsUtil.getTotalScaleX(shiftedKeyView));
                moveAnimation.iconView.setScaleY(ViewBoundsUtil.getTotalScaleY(shiftedKeyView));
                moveAnimation.iconView.setVisibility(View.GONE);
                // The X and Y translation animators are built once and then always played together
                // as one set.
                if (moveAnimation.animatorSet == null) {
                    moveAnimation.translationXAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(
                            moveAnimation.context, R.animator.access_points_order_update_transx);
                    moveAnimation.translationYAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(
                            moveAnimation.context, R.animator.access_points_order_update_transy);
                    moveAnimation.animatorSet = new AnimatorSet();
                    moveAnimation.animatorSet.play(moveAnimation.translationXAnimator)
                            .with(moveAnimation.translationYAnimator);
                    moveAnimation.animatorSet.addListener(new OrderAnimatorListener(moveAnimation));
                }
                moveAnimation.popupViewManager.showPopupView(moveAnimation.popupView, shiftedKeyView, 0, 0, 0,
                        null);
                View shiftedIconView = shiftedKeyView.findViewById(R.id.icon);
                // The target bounds need a laid-out icon. If it already has a size the animation
                // starts now; otherwise a layout listener starts it later.
                if (shiftedIconView.getHeight() != 0 && shiftedIconView.getWidth() != 0) {
                    ViewBoundsUtil.getRelativeBounds(shiftedIconView, null, moveAnimation.targetBounds);
                    moveAnimation.animate(moveAnimation.startPosition, new float[]{
                            moveAnimation.targetBounds.centerX(), moveAnimation.targetBounds.centerY()});
                } else {
                    // Wait for the icon to be laid out before animating.
                    shiftedIconView.addOnLayoutChangeListener(
                            new OrderIconLayoutListener(moveAnimation, shiftedIconView));
                }

                delegate.updateAccessPointOrder(shiftedAccessPoint.id, overflowIndex);
            }

            // Reset hover soft key.
            hoverAnimation.stopHover(hoveredKeyView);
            hoveredKeyView = null;
        } else if (sourceKeyView != null) {

            // Exit source soft key panel drag mode.
            accessPointsPanel.showKeyView(sourceKeyView);
        }

        // Hide popup view.
        hidePopup();

        // Reset drag delegate.
        if (softKeyboardView != null) {
            // Restores the keyboard view's own delegate that startDrag saved.
            softKeyboardView.setDelegate(softKeyboardDelegate);
        }

        // Reset source access point data.
        sourceKeyView = null;
        // With these cleared, updateDragPosition returns early and the next startDrag begins
        // fresh; dragPopupView is kept for reuse.
        sourceAccessPoint = null;
        softKeyboardView = null;

        accessPointsBar = null;
        accessPointsPanel = null;
    }

    /**
     * Hides the drag popup view if the hover animation is idle. Otherwise only the dragged icon is
     * hidden.
     */
    public final void hidePopup() {

        // Hide the popup if it's not being used.
        if (hoverAnimation != null && hoverAnimation.isIdle()) {
            // Full dismiss only when no hover, pending hover or cancel-hover is tracked; otherwise
            // the popup stays so its hover view can finish animating.
            if (dragPopupView != null && popupViewManager != null) {
                popupViewManager.dismissPopupView(dragPopupView, null, true);
            }
            popupHidden = false;
        } else if (dragPopupView != null) {

            // Hide dragged icon without recycle.
            dragPopupView.dragView.setVisibility(View.GONE);
            popupHidden = true;
        }
    }

    /**
     * Stops the running animations and dismisses the drag popup.
     */
    public final void reset() {

        // Stop hover animations.
        AccessPointHoverAnimation animation = hoverAnimation;
        // Clearing hoveredView and unposting the runnable stops a hover that has not started yet.
        if (animation.hoveredView != null) {
            animation.hoveredView = null;
            animation.handler.removeCallbacks(animation.hoverRunnable);
        }
        if (animation.hoverAnimator != null && animation.hoverAnimator.isStarted()) {
            animation.hoverAnimator.cancel();
        }
        if (animation.cancelHoverAnimator != null && animation.cancelHoverAnimator.isStarted()) {
            animation.cancelHoverAnimator.cancel();
        }

        // Stop order update animation.
        OrderUpdateAnimation orderAnimation = orderUpdateAnimation;
        // Stops the icon moving from the bar to the panel.
        if (orderAnimation.animatorSet != null && orderAnimation.animatorSet.isStarted()) {
            orderAnimation.animatorSet.cancel();
        }

        // Dismiss current popup.
        if (popupViewManager != null) {
            // Unlike endDrag, this leaves the saved views, hovered key and keyboard delegate
            // unchanged.
            popupViewManager.dismissPopupView(dragPopupView, null, true);
        }
    }
}
