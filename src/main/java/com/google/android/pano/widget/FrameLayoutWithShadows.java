/*
 * Keeps shadow views laid out over the views they shadow. Each ShadowView child records a target,
 * and on every layout pass this frame sizes the shadow to the target's image content or padded
 * area, converts that rectangle to its own coordinates and places the shadow there. When attached,
 * shadows whose target no longer sits under this frame are detached and kept in a small pool.
 * Alpha for every shadow is set through the frame, and each shadow applies it to its own drawables
 * instead of leaving it to the view system.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;

import unnamed.PlaybackStyleable;

/**
 * A FrameLayout that lays out shadow views over the target views they belong to.
 */
public class FrameLayoutWithShadows extends FrameLayout {
    /**
     * Upper bound on the reuse pool; a shadow removed while the pool already holds 12 is dropped
     * instead of kept.
     */
    private static final int MAX_RECYCLED_SHADOWS = 12;

    /**
     * Drawable resource ids read from the layout attributes; both stay 0 when no attribute set is
     * given or the attribute is absent.
     */
    public int shadowResId;
    public int shadowBackgroundResId;

    /**
     * Reused on every layout pass so that positioning a shadow allocates nothing; the contents
     * only mean something within one onLayout call.
     */
    private Rect bounds = new Rect(); // scratch rect
    private RectF boundsF = new RectF(); // scratch rectF

    /**
     * Last value passed to setShadowAlpha, held in a field separate from the view's own alpha
     * property.
     */
    public float alpha = 1f;
    /**
     * Pool filled by onLayout; each entry has its target cleared before it is added.
     */
    public ArrayList<ShadowView> recycledShadows =
            new ArrayList<ShadowView>(MAX_RECYCLED_SHADOWS);

    /**
     * Draws a shadow strip below its padded content and fades its background and shadow drawable
     * itself, keeping its fade in its own field.
     */
    public static final class ShadowView extends View {
        /**
         * Fade from 0 to 1, converted to 0..255 for the drawables; starts fully opaque.
         */
        public float alpha = 1f;
        // the view this shadow belongs to.
        public View target;
        public Drawable shadowDrawable;

        public ShadowView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        public final void setBackground(Drawable background) {
            super.setBackground(background);
            if (background != null) {
                // Clearing the callback keeps the background's own invalidations from reaching
                // this view, and applying the current alpha makes a background set after a fade
                // match it.
                background.setCallback(null);
                background.setAlpha((int) (alpha * 255));
            }
        }

        @Override
        protected final boolean onSetAlpha(int alpha) {
            // Returning true tells the framework this view applies alpha itself, so no fade is
            // applied on top of the drawable alphas.
            return true;
        }

        @Override
        public final void setAlpha(float alpha) {
            // Does nothing when the value is unchanged; otherwise both drawables get the same
            // 0..255 value, so 0.5 becomes 127 by truncation, and a redraw is requested.
            if (this.alpha != alpha) {
                this.alpha = alpha;
                final Drawable background = getBackground();
                int a = (int) (alpha * 255);
                if (background != null) {
                    background.setAlpha(a);
                }
                if (shadowDrawable != null) {
                    shadowDrawable.setAlpha(a);
                }
                invalidate();
            }
        }

        @Override
        @ViewDebug.ExportedProperty(category = "drawing")
        public final float getAlpha() {
            // Reports the stored fade, which the setAlpha override keeps instead of the
            // framework's property.
            return alpha;
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (shadowDrawable != null) {
                // The strip starts at the bottom padding edge and is as tall as the drawable's
                // intrinsic height: with height 100, bottom padding 20 and intrinsic height 15, it
                // spans y 80 to 95, inside the padding.
                shadowDrawable.setBounds(getPaddingLeft(),
                        getHeight() - getPaddingBottom(),
                        getWidth() - getPaddingRight(),
                        getHeight() - getPaddingBottom() + shadowDrawable.getIntrinsicHeight());
                shadowDrawable.draw(canvas);
            }
        }
    }

    /**
     * Stores the value and pushes it to every ShadowView child; other children keep their alpha.
     */
    public final void setShadowAlpha(float tooltipAlpha) {
        this.alpha = tooltipAlpha;
        final int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child instanceof ShadowView) {
                child.setAlpha(tooltipAlpha);
            }
        }
    }

    public FrameLayoutWithShadows(Context context) {
        this(context, null);
    }

    public FrameLayoutWithShadows(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutWithShadows(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) return;

        // Only attributes actually present are visited, so unset ids keep their value; after
        // recycle the array returns to the framework and must not be read.
        TypedArray a = context.obtainStyledAttributes(attrs, PlaybackStyleable.ATTRS);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int attr = a.getIndex(i);
            if (attr == PlaybackStyleable.SHADOW_RES) {
                shadowResId = a.getResourceId(attr, 0);
            } else if (attr == PlaybackStyleable.SHADOW_BACKGROUND_RES) {
                shadowBackgroundResId = a.getResourceId(attr, 0);
            }
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The normal frame layout runs first, so targets have their final sizes before shadows are
        // measured against them.
        super.onLayout(changed, left, top, right, bottom);

        // layout each shadow on top of its target
        int i;

        // recycle when re-parented
        if (getWindowToken() != null) {
            // Walks backwards because removeView shifts later indices. A shadow stays when its
            // target's nearest FrameLayoutWithShadows ancestor is this frame; otherwise the
            // target's tag is cleared, and the shadow is unlinked, removed and pooled while the
            // pool has room.
            for (i = getChildCount() - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                if (child instanceof ShadowView) {
                    final ShadowView frame = (ShadowView) child;
                    final View button = frame.target;
                    if (this == findParentLayout(button)) continue;
                    button.setTag(R.id.ShadowView, null);
                    frame.target = null;
                    removeView(frame);
                    final int recycles = recycledShadows.size();
                    if (recycles < MAX_RECYCLED_SHADOWS) {
                        recycledShadows.add(frame);
                    }
                }
            }
        }

        // Second pass: positions each remaining shadow whose target lives under this frame;
        // shadows with no target keep their last position.
        for (i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (!(child instanceof ShadowView)) continue;
            final View target = ((ShadowView) child).target;
            if ((null == target) || (this != findParentLayout(target)))
                continue;
            boolean hasDetermineImageBounds = false;
            if (target instanceof ImageView) {
                final Matrix m = ((ImageView) target).getImageMatrix();
                final Drawable drawable = ((ImageView) target).getDrawable();
                if (null != drawable) {
                    // Image case: the drawable bounds go through the image matrix, move into the
                    // target's padded coordinates and are clipped to its content area, so the
                    // shadow follows the visible image instead of the whole view.
                    bounds.set(drawable.getBounds());
                    boundsF.set(bounds);
                    m.mapRect(boundsF);
                    boundsF.offset(target.getPaddingLeft(), target.getPaddingTop());
                    boundsF.intersect(target.getPaddingLeft(), target.getPaddingTop(),
                            target.getWidth() - target.getPaddingRight(),
                            target.getHeight() - target.getPaddingBottom());
                    // Grows the rectangle by the shadow's padding, so the shadow's content area,
                    // not its outer edge, lines up with the image.
                    boundsF.left -= child.getPaddingLeft();
                    boundsF.top -= child.getPaddingTop();
                    boundsF.right += child.getPaddingRight();
                    boundsF.bottom += child.getPaddingBottom();
                    // Adding 0.5 before truncating rounds non-negative values to the nearest
                    // pixel, so 10.6 becomes 11 and 10.4 becomes 10.
                    bounds.left = (int) (boundsF.left + 0.5f);
                    bounds.top = (int) (boundsF.top + 0.5f);
                    bounds.right = (int) (boundsF.right + 0.5f);
                    bounds.bottom = (int) (boundsF.bottom + 0.5f);
                    hasDetermineImageBounds = true;
                }
            }
            if (!hasDetermineImageBounds) {
                // Fallback covers the target's padded area, widened by the shadow's padding.
                bounds.left = target.getPaddingLeft() - child.getPaddingLeft();
                bounds.top = target.getPaddingTop() - child.getPaddingTop();
                bounds.right = target.getWidth() - target.getPaddingRight() +
                        child.getPaddingRight();
                bounds.bottom = target.getHeight() - target.getPaddingBottom() +
                        child.getPaddingBottom();
            }
            // Until now the bounds are in the target's coordinates; this converts them to this
            // frame's, as child.layout expects. For example, a target at (50, 30) in the frame
            // turns a left edge of 5 into 55.
            offsetDescendantRectToMyCoords(target, bounds);
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * Returns the nearest FrameLayoutWithShadows ancestor, or null when there is none, including
     * for a view with no parent.
     */
    private static FrameLayoutWithShadows findParentLayout(View view) {
        ViewParent parent = view.getParent();
        while (null != parent && !(parent instanceof FrameLayoutWithShadows)) {
            parent = parent.getParent();
        }
        return (FrameLayoutWithShadows) (parent);
    }
}
