package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.IStrokeRenderer;
import com.google.research.handwriting.base.Stroke$Point;

/**
 * Draws ink like a pen: round ends, and a width between the minimum and the maximum that grows
 * with the pressure of each point.
 */
public final class PenStrokeRenderer implements IStrokeRenderer {
    private final Paint paint = new Paint();
    private float minWidth = 5.0f;
    private float maxWidth = 10.0f;
    private float widthScale = 1.0f;
    private Stroke$Point lastPoint;

    public PenStrokeRenderer(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    private float width(Stroke$Point point) {
        float pressure = Math.max(0f, Math.min(1f, point.p));
        return (minWidth + (maxWidth - minWidth) * pressure) * widthScale;
    }

    @Override
    public RectF drawPenDown(Stroke$Point point, Canvas canvas) {
        lastPoint = point;
        return drawSegment(point, point, canvas);
    }

    @Override
    public RectF drawPenMove(Stroke$Point point, Canvas canvas) {
        Stroke$Point from = lastPoint == null ? point : lastPoint;
        lastPoint = point;
        return drawSegment(from, point, canvas);
    }

    @Override
    public RectF drawPenUp(Stroke$Point point, Canvas canvas) {
        RectF dirty = drawPenMove(point, canvas);
        lastPoint = null;
        return dirty;
    }

    private RectF drawSegment(Stroke$Point from, Stroke$Point to, Canvas canvas) {
        if (canvas == null) {
            return null;
        }
        float width = width(to);
        paint.setStrokeWidth(width);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        RectF dirty = new RectF(Math.min(from.x, to.x), Math.min(from.y, to.y),
                Math.max(from.x, to.x), Math.max(from.y, to.y));
        dirty.inset(-width, -width);
        return dirty;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setWidthScale(float scale) {
        widthScale = scale;
    }

    @Override
    public void setMaxWidth(float width) {
        maxWidth = width;
    }

    @Override
    public void setMinWidth(float width) {
        minWidth = width;
    }
}
