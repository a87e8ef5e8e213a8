/*
 * A LinearLayout popup that only plays show and hide animations: it accepts no motion events,
 * returns no key data and intercepts hover events. Unless AccessibilityAnnouncer reports
 * animations disabled, the constructor loads animators from the show_animation and hide_animation
 * attributes. After inflation the view's transform state is captured with ViewTransformState.
 * release hands that state back to restore, and init calls release.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

public class AnimatedPopupLayout extends LinearLayout implements PopupShowable {
    public final ViewTransformState animationHelper;
    /**
     * Null when animations are disabled or neither id is set. Otherwise index 0 holds the show
     * animator and index 1 the hide animator.
     */
    public Animator[] animators;
    public final DecodeUnderlineFormatter popupContent;

    public AnimatedPopupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedPopupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Animator[] animators = null;
        this.animationHelper = new ViewTransformState();
        this.popupContent = new DecodeUnderlineFormatter(context, attrs);
        if (!AccessibilityAnnouncer.getInstance(context).animationsDisabled) {
            int showAnimationId = ResourceAttrUtils.getReferenceAttribute(context, attrs, null, "show_animation", 0);
            int hideAnimationId = ResourceAttrUtils.getReferenceAttribute(context, attrs, null, "hide_animation", 0);
            if (!(showAnimationId == 0 && hideAnimationId == 0)) {
                animators = new Animator[]{PopupAnimationHolder.loadPopupAnimator(this, context, showAnimationId), PopupAnimationHolder.loadPopupAnimator(this, context, hideAnimationId)};
            }
        }
        this.animators = animators;
        // Called last, after animators is set. A subclass override runs before that subclass's own
        // field initializers, so it cannot rely on them.
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.animationHelper.capture(this);
    }

    public final void release() {
        this.animationHelper.restore(this);
    }

    @Override
    public boolean acceptMotionEvent() {
        return false;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public boolean coversSoftKey() {
        return false;
    }

    @Override
    public KeyData handle(float x, float y, boolean upEvent) {
        return null;
    }

    @Override
    public KeyData init(SoftKeyboardView parent, View selectBoxView, float popupX, float popupY, Action keyData, int[] keyCodes, boolean animate) {
        // Init only hands the captured transform state back; this popup yields no key data.
        release();
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setSubViewsOnClickListener(OnClickListener l) {
    }

    @Override
    public void onPopupAnimationStart(int animationType) {
        // The pivot is at the bottom centre, so scale animations grow from the bottom edge. For
        // example, width 200 and height 80 give a pivot of (100, 80).
        setPivotX(((float) getMeasuredWidth()) * 0.5f);
        setPivotY((float) getMeasuredHeight());
    }

    @Override
    public void onPopupAnimationEnd(int animationType) {
    }

    @Override
    public Animator getShowPopupAnimation(PopupAnimationHolder animationHolder, boolean reverse) {
        // There is no animator for a reversed show, and none at all when the array is null.
        if (this.animators == null || reverse) {
            return null;
        }
        // Type 0 here and type 1 in getHidePopupAnimation match the array indexes.
        animationHolder.attachPopupAnimationListener(this.animators[0], this, 0);
        return this.animators[0];
    }

    @Override
    public Animator getHidePopupAnimation(PopupAnimationHolder animationHolder) {
        if (this.animators == null) {
            return null;
        }
        animationHolder.attachPopupAnimationListener(this.animators[1], this, 1);
        return this.animators[1];
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent motionEvent) {
        // Always intercepting keeps hover events from reaching the children.
        return true;
    }
}
