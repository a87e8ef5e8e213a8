/*
 * Page indicator that draws one drawable stretched over a single page-width slice of the view,
 * shifted by the current page plus a fractional offset. Size changes, setPageCount and
 * setScrollPosition all recompute the drawable bounds, and onDraw only paints it.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IColorableView;

import unnamed.ComponentSettings;

public class SliderPagingIndicatorView extends View implements IColorableView
{

    public int currentPage = 0;
    public int pageCount;
    public float pageOffset;
    public Drawable indicatorDrawable;
    public int width;
    public int height;

    public SliderPagingIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        int imageResourceId = attrs.getAttributeResourceValue(null,
                "page_indicator_image", 0);
        // Without a page_indicator_image attribute no drawable is loaded, and the view draws
        // nothing.
        if (imageResourceId != 0)
        {
            int resolvedImageResId = ComponentSettings.resolveResourceId(context, imageResourceId);
            indicatorDrawable = context.getResources().getDrawable(resolvedImageResId);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are recomputed only when the width changes; a change in height alone keeps the
        // old height.
        if (width != w)
        {
            width = w;
            height = h;
            updateIndicatorBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (indicatorDrawable != null)
        {
            indicatorDrawable.draw(canvas);
        }
    }

    private final void updateIndicatorBounds()
    {
        // There is nothing to lay out before the first size, without a drawable, or with zero
        // pages.
        if (width == 0 || indicatorDrawable == null || pageCount == 0)
        {
            return;
        }
        // Example: width 300 and 3 pages give pageWidth 100; page 1 with offset 0.5 spans 150 to
        // 250.
        int pageWidth = width / pageCount;
        if (pageCount > 1)
        {
            indicatorDrawable.setBounds((int)(pageWidth * (currentPage + pageOffset)), 0,
                    (int)(pageWidth * (currentPage + 1 + pageOffset)), height);
        }
        else
        {
            // A single page gets zero-width bounds, so no indicator shows.
            indicatorDrawable.setBounds(0, 0, 0, height);
        }
    }

    public final void setScrollPosition(int page, float pageOffset)
    {
        // Out-of-range pages are ignored and the previous position is kept.
        if (page < 0 || page >= pageCount)
        {
            return;
        }
        currentPage = page;
        this.pageOffset = pageOffset;

        updateIndicatorBounds();
        invalidate();
    }

    public final void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
        // A new count restarts at page 0 with no offset.
        currentPage = 0;
        pageOffset = 0f;
        updateIndicatorBounds();
        invalidate();
    }

    @Override
    public void setContentColor(int color)
    {
        if (indicatorDrawable != null)
        {
            // SRC_ATOP tints the drawable's drawn pixels with the content colour and keeps its
            // alpha.
            indicatorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
