/*
 * Draws handwriting strokes into an off-screen alpha-only bitmap and paints that bitmap over the
 * view in a single color. Live drawing goes through onPenDown, onPenMove and onPenUp, which create
 * the buffer on demand, pass each point to strokeRenderer and invalidate only the area it reports.
 * drawStrokes instead clears the buffer and redraws a whole stroke list with a given alpha per
 * stroke. onDraw copies the buffer through bitmapPaint, whose color filter setContentColor builds,
 * and changed layouts are reported to layoutChangedListener.
 */
package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.apps.inputmethod.libs.framework.core.IColorableView;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PenStrokeRenderer;
import unnamed.ResourceAttrUtils;

public class HandwritingOverlayView
        extends RelativeLayout
        implements IColorableView {

    public Canvas bufferCanvas;

    private Paint bitmapPaint;
    private Rect dirtyRect;
    private Bitmap buffer;
    public int fadeoutTime;

    public final IStrokeRenderer strokeRenderer;

    /**
     * Base widths read from attributes; the setters pass values to the renderer without changing
     * these fields, so callers can scale from the same base each time.
     */
    public float minStrokeWidth = 5.0F;
    public float maxStrokeWidth = 10.0F;

    public HandwritingOverlayView.OnLayoutChangedListener layoutChangedListener;

    public HandwritingOverlayView(Context context) {
        this(context, null, 0);
    }

    public HandwritingOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandwritingOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dirtyRect = new Rect();
        fadeoutTime = 0;

        strokeRenderer = new PenStrokeRenderer(context);
        maxStrokeWidth = ResourceAttrUtils.getFloatAttribute(context, attrs, null, "max_stroke_width", maxStrokeWidth);
        minStrokeWidth = ResourceAttrUtils.getFloatAttribute(context, attrs, null, "min_stroke_width", minStrokeWidth);
        fadeoutTime = ResourceAttrUtils.getIntAttribute(context, attrs, null, "fadeout_time", 0);

        setMaxStrokeWidth(maxStrokeWidth);
        setMinStrokeWidth(minStrokeWidth);

        // The default of -1 sets all three color channels to 255, giving white strokes.
        int strokeColor = ResourceAttrUtils.getIntAttribute(context, attrs, null, "stroke_color", -1);
        bitmapPaint = new Paint();
        setContentColor(strokeColor);
        // A ViewGroup skips onDraw by default; this enables it so the buffer gets painted.
        setWillNotDraw(false);
    }

    public final void drawStrokes(StrokeList strokes, ArrayList<Integer> alphas) {
        if (bufferCanvas == null) {
            return;
        }

        // REPLACE resets any earlier clip so that CLEAR wipes the whole buffer.
        bufferCanvas.clipRect(0.0F, 0.0F, bufferCanvas.getWidth(), bufferCanvas.getHeight(), Region.Op.REPLACE);

        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        int i = 0;
        for (Iterator<Stroke> iterator = strokes.iterator(); iterator.hasNext(); ) {
            Stroke stroke = iterator.next();

            // alphas holds one alpha per stroke. Strokes with alpha 0 are skipped.
            int alpha = alphas.get(i).intValue();

            if (alpha == 0) {
                i++;
                continue;
            }

            strokeRenderer.setAlpha(alpha);

            // Width follows alpha; for example, alpha 128 draws at about half width.
            strokeRenderer.setWidthScale(alpha / 255.0F);

            Iterator<Stroke$Point> pointIterator = stroke.iterator();
            if (pointIterator.hasNext()) {
                Stroke$Point point = pointIterator.next();

                onPenDown(point);
                while (pointIterator.hasNext()) {
                    point = pointIterator.next();
                    onPenMove(point);
                }
                onPenUp(point);
                i++;
            }
        }

        // Restores full alpha and width so that later live pen events draw normally.
        strokeRenderer.setAlpha(255);
        strokeRenderer.setWidthScale(1.0F);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        ensureBufferSize();
    }

    public final void ensureBufferSize() {
        // The size is at least 1×1 so createBitmap gets a valid size. The buffer only grows, and
        // on growth the old contents are copied to the top-left of the new one.
        int height = Math.max(getHeight(), 1);
        int width = Math.max(getWidth(), 1);

        if ((buffer == null) && (width > 0) && (height > 0)) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            bufferCanvas = new Canvas(buffer);
        } else if ((buffer.getWidth() < width) || (buffer.getHeight() < height)) {
            Bitmap oldBuffer = buffer;

            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            bufferCanvas = new Canvas(buffer);

            bufferCanvas.drawBitmap(oldBuffer, 0.0F, 0.0F, bitmapPaint);
        }
    }

    public final void onPenDown(Stroke$Point point) {
        if (bufferCanvas == null) {
            ensureBufferSize();
        }

        RectF bounds = strokeRenderer.drawPenDown(point, bufferCanvas);
        if (bounds != null) {
            invalidate(toDirtyRect(bounds));
        }
    }

    public final void onPenMove(Stroke$Point point) {
        if (bufferCanvas == null) {
            ensureBufferSize();
        }

        RectF bounds = strokeRenderer.drawPenMove(point, bufferCanvas);
        if (bounds != null) {
            invalidate(toDirtyRect(bounds));
        }
    }

    public final void onPenUp(Stroke$Point point) {
        if (bufferCanvas == null) {
            ensureBufferSize();
        }

        RectF bounds = strokeRenderer.drawPenUp(point, bufferCanvas);
        if (bounds != null) {
            invalidate(toDirtyRect(bounds));
        }
    }

    private final Rect toDirtyRect(RectF bounds) {
        // Left and top are truncated, and right and bottom are extended by one so that fractional
        // bounds stay covered; for example, 10.6..20.2 becomes 10..21. The same Rect is reused on
        // each call.
        dirtyRect.set((int) bounds.left, (int) bounds.top, (int) (bounds.right + 1.0F), (int) (bounds.bottom + 1.0F));

        return dirtyRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buffer != null) {
            canvas.drawBitmap(buffer, 0.0F, 0.0F, bitmapPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next pen call or size change recreates the buffer; until then drawStrokes does
        // nothing.
        buffer = null;
        bufferCanvas = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed && layoutChangedListener != null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    @Override
    public void setContentColor(int color) {
        // The matrix keeps the source alpha (entry 18) and sets R, G and B from the offset column
        // to the color's channels, so each alpha-only pixel is painted in that color. The color's
        // own alpha byte is not used; for example, 0xFF3366 gives offsets 255, 51 and 102.
        float[] arrayOfFloat = new float[20];
        arrayOfFloat[4] = (color >> 16 & 0xFF);
        arrayOfFloat[9] = (color >> 8 & 0xFF);
        arrayOfFloat[14] = (color & 0xFF);
        arrayOfFloat[18] = 1.0F;

        bitmapPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(arrayOfFloat)));
    }

    public final void setMaxStrokeWidth(float width) {
        strokeRenderer.setMaxWidth(width);
    }

    public final void setMinStrokeWidth(float width) {
        strokeRenderer.setMinWidth(width);
    }

    public static abstract interface OnLayoutChangedListener {
        public abstract void onLayoutChanged();
    }
}
