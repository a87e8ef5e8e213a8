/*
 * Shows a long-press popup made of a content box and a handle positioned under the anchor key,
 * scaling both in and out with animations. init restores the view's post-inflation state, lets the
 * controller fill the content, places the handle and rewrites the caller's offsets array in place.
 * Touch handling, reset and click listeners all go to the controller. onMeasure sizes the view
 * from the content plus its margins, and adds the anchor's bottom-edge distance when the popup
 * covers the key. Show and hide animators are built once, reused, and scale around pivots set when
 * each animation starts.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.AnchorOffsetHelper;
import unnamed.Action;
import unnamed.RectangularPopupController;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PopupAnimationHolder;
import unnamed.ViewTransformState;

public class MaterialRectangularPopupView extends FrameLayout implements PopupShowable {

    /**
     * Built through the overridable createController from the constructor, so a subclass can swap
     * in its own controller.
     */
    public final RectangularPopupController controller;
    /**
     * Both animators are created on first request and then reused for every later show or hide.
     */
    public Animator showAnimator;
    public Animator hideAnimator;

    public LinearLayout popupContent;
    public View contentContainer;
    public View popupHandle;
    public View anchor;
    public final AnchorOffsetHelper softKeyHelper;
    public final ViewTransformState viewBinder = new ViewTransformState();
    /**
     * Read once from integer resources in the constructor and passed to Animator.setDuration, so
     * they are milliseconds.
     */
    public int showDuration;
    public int hideDuration;

    public MaterialRectangularPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRectangularPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        softKeyHelper = new AnchorOffsetHelper(context, attrs);
        controller = createController(context, attrs);
        Resources res = context.getResources();
        showDuration = res.getInteger(R.integer.material_show_long_press_popup_animation_duration);
        hideDuration = res.getInteger(R.integer.material_hide_long_press_popup_animation_duration);
    }

    /**
     * Runs inside the constructor, so an override executes before any subclass field initializers.
     */
    public RectangularPopupController createController(Context context, AttributeSet attrs) {
        return new RectangularPopupController(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Recorded once after inflation, so that every init call can restore the view to this
        // state before the popup is reused.
        viewBinder.capture(this);
        popupContent = (LinearLayout) findViewById(R.id.popup_content);
        contentContainer = findViewById(R.id.popup_content_outer);
        // If the layout has no outer wrapper, the LinearLayout itself serves as the container for
        // margin, measuring and animation logic.
        if (contentContainer == null) {
            contentContainer = popupContent;
        }
        popupHandle = findViewById(R.id.popup_handle);
        // The handle stays visible only when the popup covers the soft key.
        if (!coversSoftKey() && popupHandle != null) {
            popupHandle.setVisibility(View.GONE);
        }
    }

    @Override
    public KeyData init(SoftKeyboardView parent, View anchor, float centerX, float centerY,
            Action action, int[] offsets, boolean hasFinalSelection) {
        // Restoring comes before the validity check, so even a rejected action leaves the view
        // reset.
        viewBinder.restore(this);
        this.anchor = anchor;
        // An invalid action yields null, and neither the content nor the handle is set up.
        if (!action.isValid()) {
            return null;
        }
        if (popupContent != null) {
            controller.initPopup(popupContent, parent, anchor, centerX, centerY, action, offsets);
        }
        if (contentContainer != null && popupHandle != null) {
            // Place the handle under the anchor, then shift the offsets by the content's margins.
            layoutHandle(anchor, contentContainer, popupHandle, offsets[0]);
            // offsets is changed in place, and layoutHandle has already read offsets[0], so this
            // subtraction must follow it. Example: -30 with a left margin of 8 becomes -38.
            offsets[0] -= ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).leftMargin;
            offsets[1] -= getContentTop(contentContainer);
            // ORs bit 0x100 into the third entry and keeps its other bits.
            offsets[2] |= 0x100;
        }
        return controller.getInitialKeyData();
    }

    @Override
    public KeyData handle(float x, float y, boolean performAction) {
        // performAction is ignored, and selection comes only from the controller.
        return controller.selectAt(x, y);
    }

    @Override
    public void reset() {
        controller.reset();
    }

    @Override
    public boolean acceptMotionEvent() {
        return true;
    }

    @Override
    public boolean cancelable() {
        return controller.isCancelable();
    }

    @Override
    public boolean coversSoftKey() {
        return softKeyHelper.adjustForKeyboard;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Consumes every hover event here, so child views never receive one.
        return true;
    }

    @Override
    public void setSubViewsOnClickListener(OnClickListener listener) {
        controller.setSubViewsOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without both a container and a handle, default FrameLayout measuring applies.
        if (contentContainer == null || popupHandle == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        contentContainer.measure(widthMeasureSpec, heightMeasureSpec);
        int minWidth = contentContainer.getMeasuredWidth();
        int minHeight = contentContainer.getMeasuredHeight();
        // When covering the key, the height grows by the anchor's bottom-edge distance, and the
        // handle is measured to exactly that total height.
        if (coversSoftKey()) {
            int dy = softKeyHelper.getBottomEdge(anchor);
            minHeight += dy;
            if (popupHandle != null) {
                popupHandle.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY));
            }
        }

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // Example: content 200x80, margins 8/8/4/4 and dy 40 give 216x128, unless the suggested
        // minimums are larger.
        minWidth += params.leftMargin + params.rightMargin;
        minWidth = Math.max(minWidth, getSuggestedMinimumWidth());
        minHeight += params.topMargin;
        minHeight += params.bottomMargin;
        minHeight = Math.max(minHeight, getSuggestedMinimumHeight());

        setMeasuredDimension(minWidth, minHeight);
    }

    /**
     * Returns the top margin, plus the bottom padding when the view is an outer wrapper rather
     * than the content itself.
     */
    private int getContentTop(View view) {
        int top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
        if (view != null && view != popupContent) {
            top += view.getPaddingBottom();
        }
        return top;
    }

    /**
     * Centers the handle under the anchor in the content's coordinates, then clamps it inside the
     * content. Example: dx -20, anchor 60 and handle 24 give 20+18=38; with a popup width of 50,
     * 38+24 exceeds it, so the result is 26. A negative result becomes 0.
     */
    private static void layoutHandle(View anchor, View contentContainer, View handle, int dx) {
        // A spec of 0 is UNSPECIFIED with size 0, so this yields the handle's natural size.
        handle.measure(0, 0);
        int handleWidth = handle.getMeasuredWidth();
        int handleLeft = (int) (-dx + (anchor.getWidth() - handleWidth) / 2.0);
        if (handleLeft >= 0) {
            contentContainer.measure(0, 0);
            int popupWidth = contentContainer.getMeasuredWidth();
            if (handleLeft + handleWidth > popupWidth) {
                handleLeft = popupWidth - handleWidth;
            }
        } else {
            handleLeft = 0;
        }
        ViewGroup.MarginLayoutParams contentMargins =
                (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams handleMargins =
                (ViewGroup.MarginLayoutParams) handle.getLayoutParams();
        // The handle copies the content's margins, with the left margin shifted by handleLeft so
        // it lines up under the anchor.
        handleMargins.setMargins(contentMargins.leftMargin + handleLeft, contentMargins.topMargin,
                contentMargins.rightMargin, contentMargins.bottomMargin);
        handle.requestLayout();
    }

    @Override
    public Animator getShowPopupAnimation(PopupAnimationHolder popupAnimationMgr,
            boolean hasScheduledHide) {
        if (showAnimator == null) {
            showAnimator = createPopupAnimator(0);
        }
        // The listener is attached on every request with type 0, which onPopupAnimationStart and
        // onPopupAnimationEnd later receive.
        popupAnimationMgr.attachPopupAnimationListener(showAnimator, this, 0);
        return showAnimator;
    }

    @Override
    public Animator getHidePopupAnimation(PopupAnimationHolder popupAnimationMgr) {
        if (hideAnimator == null) {
            hideAnimator = createPopupAnimator(1);
        }
        popupAnimationMgr.attachPopupAnimationListener(hideAnimator, this, 1);
        return hideAnimator;
    }

    @Override
    public void onPopupAnimationStart(int type) {
        if (contentContainer != null && popupHandle != null) {
            View content = contentContainer;
            View handle = popupHandle;
            ViewGroup.MarginLayoutParams contentParams =
                    (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            ViewGroup.MarginLayoutParams handleParams =
                    (ViewGroup.MarginLayoutParams) handle.getLayoutParams();
            // The horizontal pivot is the handle's offset inside the content. It moves to the
            // handle's right edge when the handle is flush right, and to its center otherwise.
            // Example: content left 8 and width 200, handle left 46 and width 24, gives 38+12=50.
            int dx = handleParams.leftMargin - contentParams.leftMargin;
            if (contentParams.leftMargin != handleParams.leftMargin) {
                if (contentParams.leftMargin + content.getMeasuredWidth() ==
                        handleParams.leftMargin + handle.getMeasuredWidth()) {
                    dx += handle.getMeasuredWidth();
                } else {
                    dx += handle.getMeasuredWidth() / 2;
                }
            }
            content.setPivotX(dx);
            // Pivoting at the bottom makes the popup scale toward and away from the handle's base.
            content.setPivotY(content.getMeasuredHeight());
            handle.setPivotX(dx);
            handle.setPivotY(handle.getMeasuredHeight());
        }
        controller.onPopupAnimationStart();
    }

    @Override
    public void onPopupAnimationEnd(int type) {
        switch (type) {
            // Only the end of the show animation notifies the controller, and the end of the hide
            // animation does nothing.
            case 0:
                controller.onPopupShown();
                break;
            case 1:
                break;
        }
    }

    /**
     * Type 0 scales from 0.9 to 1 with deceleration. Any other type does the reverse with
     * acceleration. The handle is scaled only vertically.
     */
    private Animator createPopupAnimator(int type) {
        AnimatorSet animator = new AnimatorSet();
        switch (type) {
            case 0:
                animator
                        .play(ObjectAnimator.ofFloat(contentContainer, View.SCALE_X, 0.9f, 1f))
                        .with(ObjectAnimator.ofFloat(contentContainer, View.SCALE_Y, 0.9f, 1f))
                        .with(ObjectAnimator.ofFloat(popupHandle, View.SCALE_Y, 0.9f, 1f));
                animator.setDuration(showDuration);
                animator.setInterpolator(new DecelerateInterpolator());
                break;
            default:
                animator
                        .play(ObjectAnimator.ofFloat(contentContainer, View.SCALE_X, 1f, 0.9f))
                        .with(ObjectAnimator.ofFloat(contentContainer, View.SCALE_Y, 1f, 0.9f))
                        .with(ObjectAnimator.ofFloat(popupHandle, View.SCALE_Y, 1f, 0.9f));
                animator.setDuration(hideDuration);
                animator.setInterpolator(new AccelerateInterpolator());
                break;
        }
        return animator;
    }
}
